/*
 * Builds a countdown preview from one of four layouts chosen by type, then fills it from a Daoshu:
 * background image, text colour, name and target moment. setDate stores the target in fields and
 * calls showDays at once. resume starts a main-thread loop in which refresh calls showDays and
 * posts itself again, until pause removes it. The type chosen in init also decides the placeholder
 * and the image size that setImagePath uses.
 */
package com.lorvovio.minedesktop.view.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorvovio.minedesktop.R;
import com.lorvovio.minedesktop.data.entity.Daoshu;
import com.lorvovio.minedesktop.util.TimeUtil;

import java.util.Calendar;

/**
 * Countdown preview: name, whole days left to the target moment, its date and weekday. Between
 * resume and pause the days are refreshed every 10 seconds. init must run before any setter.
 */
public class DaoshuView extends RelativeLayout {

    /**
     * These pick the layout in init; any value other than 1, 2 or 3 falls to the default layout.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_SMALL = 1;
    public static final int TYPE_MIDDLE = 2;
    public static final int TYPE_BIG = 3;

    private static final long REFRESH_MILLIS = 10 * 1000;

    private int type;
    /**
     * The target moment is kept so each refresh can recompute the days without the Daoshu.
     */
    private int year, month, dayOfMonth, hourOfDay, minute;
    /**
     * The handler is tied to the main looper, so refresh runs on the UI thread, where it may touch
     * the TextViews.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @BindView(R.id.iv_image)
    RoundedImageView ivImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_day_unit)
    TextView tvDayUnit;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_week)
    TextView tvWeek;

    public DaoshuView(Context context) {
        super(context);
    }

    public DaoshuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DaoshuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each call inflates a further copy of the layout into this view, so call it once per view.
     */
    public void init(int type) {
        // Kept for setImagePath, which picks its placeholder and image size from it.
        this.type = type;
        switch (type) {
            case TYPE_BIG:
                LayoutInflater.from(getContext()).inflate(R.layout.daoshu_da, this, true);
                break;
            case TYPE_MIDDLE:
                LayoutInflater.from(getContext()).inflate(R.layout.daoshu_zhong, this, true);
                break;
            case TYPE_SMALL:
                LayoutInflater.from(getContext()).inflate(R.layout.daoshu_xiao, this, true);
                break;
            default:
                LayoutInflater.from(getContext()).inflate(R.layout.daoshu_default, this, true);
                break;
        }
        // Binding must follow the inflate, since it looks up the ids in the views just added. A
        // layout lacking any bound id makes it throw.
        ButterKnife.bind(this);
    }

    public void setBean(Daoshu daoshu) {
        // Same rule as the widget: a picked image wins, else the resource, where 0 means bg1.
        if (TextUtils.isEmpty(daoshu.imagePath)) {
            setImageResource(daoshu.imageResource == 0 ? R.drawable.bg1 : daoshu.imageResource);
        } else {
            setImagePath(daoshu.imagePath);
        }
        setTextColor(daoshu.textColor);
        setText(daoshu.text);
        setDate(daoshu.year, daoshu.month, daoshu.dayOfMonth, daoshu.hourOfDay, daoshu.minute);
    }

    public void setImageResource(int res) {
        ivImage.setImageResource(res);
    }

    public void setImagePath(String src) {
        // The middle layout uses its own placeholder and, for material images, a different size of
        // file.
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
        tvName.setTextColor(color);
        tvDay.setTextColor(color);
        tvDayUnit.setTextColor(color);
        tvDate.setTextColor(color);
        tvWeek.setTextColor(color);
    }

    public void setText(String text) {
        tvName.setText(text);
    }

    /**
     * month is zero-based.
     */
    public void setDate(int year, int month, int dayOfMonth, int hourOfDay, int minute) {
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
        this.hourOfDay = hourOfDay;
        this.minute = minute;
        // Showing the days at once makes the text correct before the first refresh, which comes
        // only 10 seconds after resume.
        showDays();
    }

    public void resume() {
        // Removing first means that calling resume twice still leaves one pending refresh, not two
        // loops.
        handler.removeCallbacks(refresh);
        handler.postDelayed(refresh, REFRESH_MILLIS);
    }

    public void pause() {
        // Dropping the pending post also ends the loop, since only run posts the next one.
        handler.removeCallbacks(refresh);
    }

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            showDays();
            handler.postDelayed(this, REFRESH_MILLIS);
        }
    };

    private void showDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, dayOfMonth, hourOfDay, minute, 0);
        long dayTimeMillis = calendar.getTimeInMillis();
        tvDate.setText(TimeUtil.getFormatTime(dayTimeMillis, "yyyy-MM-dd"));
        // "E" gives the short weekday name in the default locale, because TimeUtil formats with
        // Locale.getDefault().
        tvWeek.setText(TimeUtil.getFormatTime(dayTimeMillis, "E"));
        long nowTimeMillis = Calendar.getInstance().getTimeInMillis();
        // Whole days left, truncated; a target that has passed shows 0, as on the widget.
        String day = "0";
        if (dayTimeMillis > nowTimeMillis) {
            // For example, a target 2.5 days ahead gives 216,000,000 ms / 86,400,000 = 2. A target
            // less than a day ahead shows 0, the same as one already passed.
            day = "" + ((dayTimeMillis - nowTimeMillis) / (1000 * 60 * 60 * 24));
        }
        tvDay.setText(day);
    }
}
