/*
 * Builds a clock preview from one of four layouts chosen by type, then styles it. The background
 * comes from a Shizhong or a path, one colour covers the time, date and battery parts, and
 * setPower sets the battery level. The time and date are TextClock views, which update themselves,
 * so unlike the countdown preview there is no refresh loop to start or stop.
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
import com.lorvovio.minedesktop.data.entity.Shizhong;

/**
 * Clock preview: time, date and the battery level. init must run before any setter.
 */
public class ShizhongView extends RelativeLayout {

    /**
     * Any value other than 1, 2 or 3 given to init selects the default layout.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_SMALL = 1;
    public static final int TYPE_MIDDLE = 2;
    public static final int TYPE_BIG = 3;

    /**
     * Read by setImagePath to pick the placeholder and image size.
     */
    private int type;

    @BindView(R.id.iv_image)
    RoundedImageView ivImage;
    @BindView(R.id.tc_time)
    TextClock tcTime;
    @BindView(R.id.tc_date)
    TextClock tcDate;
    @BindView(R.id.bv_power)
    BatteryView bvPower;
    @BindView(R.id.tv_power)
    TextView tvPower;

    public ShizhongView(Context context) {
        super(context);
    }

    public ShizhongView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShizhongView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each call inflates a further copy of the layout into this view, so call it once per view.
     */
    public void init(int type) {
        this.type = type;
        switch (type) {
            case TYPE_BIG:
                LayoutInflater.from(getContext()).inflate(R.layout.shizhong_da, this, true);
                break;
            case TYPE_MIDDLE:
                LayoutInflater.from(getContext()).inflate(R.layout.shizhong_zhong, this, true);
                break;
            case TYPE_SMALL:
                LayoutInflater.from(getContext()).inflate(R.layout.shizhong_xiao, this, true);
                break;
            default:
                LayoutInflater.from(getContext()).inflate(R.layout.shizhong_default, this, true);
                break;
        }
        // Binding must follow the inflate, since the bound ids are looked up in the views it
        // added; a layout missing one of them throws.
        ButterKnife.bind(this);
    }

    public void setBean(Shizhong shizhong) {
        // Same rule as the widget: a picked image wins, else the resource, where 0 means bg1.
        if (TextUtils.isEmpty(shizhong.imagePath)) {
            setImageResource(shizhong.imageResource == 0 ? R.drawable.bg1 : shizhong.imageResource);
        } else {
            setImagePath(shizhong.imagePath);
        }
        setTextColor(shizhong.textColor);
    }

    public void setImageResource(int res) {
        ivImage.setImageResource(res);
    }

    public void setImagePath(String src) {
        // The middle layout uses its own placeholder and, for material images under /myljb/sucai,
        // swaps every "size1" in the path for "size2".
        if (type == TYPE_MIDDLE) {
            if (src.contains("/myljb/sucai")) {
                //素材图片改用 size2 尺寸
                src = src.replaceAll("size1", "size2");
            }
            Glide.with(getContext()).load(src).placeholder(R.mipmap.zhaopian_default_middle)
                    .error(R.mipmap.zhaopian_default_middle).into(ivImage);
            return;
        }
        Glide.with(getContext()).load(src).placeholder(R.mipmap.zhaopian_default)
                .error(R.mipmap.zhaopian_default).into(ivImage);
    }

    public void setTextColor(int color) {
        tcTime.setTextColor(color);
        tcDate.setTextColor(color);
        tvPower.setTextColor(color);
        // The battery icon takes the colour through its own setColor.
        bvPower.setColor(color);
    }

    /**
     * power is a percentage.
     */
    public void setPower(int power, boolean isCharging) {
        // The icon and the label show the same value, and isCharging goes only to the icon; for
        // example, setPower(80, true) makes the label "80%".
        bvPower.setPower(power, isCharging);
        tvPower.setText(power + "%");
    }
}
