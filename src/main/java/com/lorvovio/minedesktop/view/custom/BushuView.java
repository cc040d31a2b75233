/*
 * Compound view showing an image with a name, current and target counts, and two clocks, in one of
 * four layouts. init must run first, because it inflates the layout for the given type and binds
 * the fields; any setter called earlier meets null fields. setBean applies an image, a text color
 * and both counts in one call. The type chosen in init also decides how setImagePath loads images.
 */
package com.lorvovio.minedesktop.view.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorvovio.minedesktop.R;
import com.lorvovio.minedesktop.data.entity.Bushu;

public class BushuView extends RelativeLayout {

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_SMALL = 1;
    public static final int TYPE_MIDDLE = 2;
    public static final int TYPE_BIG = 3;

    /**
     * Stored by init so setImagePath can apply the middle-size handling.
     */
    private int type;

    @BindView(R.id.iv_image)
    RoundedImageView ivImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_count_unit)
    TextView tvCountUnit;
    @BindView(R.id.tc_time)
    TextClock tcTime;
    @BindView(R.id.tc_week)
    TextClock tcWeek;
    @BindView(R.id.tv_dest_count)
    TextView tvDestCount;

    public BushuView(Context context) {
        super(context);
    }

    public BushuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BushuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BushuView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Unknown type values fall back to the default layout. Every one of the four layouts must
     * contain all seven bound ids, or binding throws.
     */
    public void init(int type) {
        this.type = type;
        switch (type) {
            case TYPE_BIG:
                LayoutInflater.from(getContext()).inflate(R.layout.bushu_da, this, true);
                break;
            case TYPE_MIDDLE:
                LayoutInflater.from(getContext()).inflate(R.layout.bushu_zhong, this, true);
                break;
            case TYPE_SMALL:
                LayoutInflater.from(getContext()).inflate(R.layout.bushu_xiao, this, true);
                break;
            default:
                LayoutInflater.from(getContext()).inflate(R.layout.bushu_default, this, true);
                break;
        }
        ButterKnife.bind(this);
    }

    public void setBean(Bushu bushu) {
        // Image precedence: a non-empty imagePath first, then a nonzero imageResource, then the
        // bg1 drawable. tvName gets a color but no text here.
        if (TextUtils.isEmpty(bushu.imagePath)) {
            if (bushu.imageResource == 0) {
                setImageResource(R.drawable.bg1);
            } else {
                setImageResource(bushu.imageResource);
            }
        } else {
            setImagePath(bushu.imagePath);
        }
        setTextColor(bushu.textColor);
        setCurrentCount(bushu.currentCount);
        setDestCount(bushu.destCount);
    }

    public void setImageResource(int img) {
        ivImage.setImageResource(img);
    }

    public void setImagePath(String src) {
        // For the middle type, a path containing "/myljb/sucai" has every "size1" replaced, so
        // ".../aa_lan_size1_2.jpg" becomes ".../aa_lan_size2_2.jpg". replaceAll also changes
        // matches in directory names. src must be non-null on this branch.
        if (type == TYPE_MIDDLE) {
            if (src.contains("/myljb/sucai")) {
                //素材图片改用 size2 尺寸
                src = src.replaceAll("size1", "size2");
            }
            Glide.with(getContext()).load(src).placeholder(R.mipmap.zhaopian_default_middle)
                    .error(R.mipmap.zhaopian_default_middle).into(ivImage);
            return;
        }
        // Other types use the standard placeholder, which is also shown when loading fails.
        Glide.with(getContext()).load(src).placeholder(R.mipmap.zhaopian_default)
                .error(R.mipmap.zhaopian_default).into(ivImage);
    }

    /**
     * tvDestCount and the image are not recolored.
     */
    public void setTextColor(int color) {
        tvName.setTextColor(color);
        tvCount.setTextColor(color);
        tvCountUnit.setTextColor(color);
        tcTime.setTextColor(color);
        tcWeek.setTextColor(color);
    }

    public void setDestCount(int destCount) {
        // Concatenation passes a String. A bare int would select setText(int), which treats the
        // number as a string resource id.
        tvDestCount.setText("" + destCount);
    }

    public void setCurrentCount(int count) {
        tvCount.setText("" + count);
    }
}
