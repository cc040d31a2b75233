/*
 * Draws a horizontal battery icon: an outlined body, a solid terminal on the left and a fill
 * inside the body. The fill is anchored at the right edge, and its width follows the charge level.
 * setPower and setColor store state and invalidate. onDraw derives every size from the width and
 * height captured in onMeasure.
 */
package com.lorvovio.minedesktop.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class BatteryView extends View {
    private Paint paint = new Paint();
    private int color = Color.GRAY;
    /**
     * Spec sizes from the last onMeasure; onDraw scales everything from these.
     */
    private int height, width;
    /**
     * Kept in 0–100 by setPower; at 0 no fill is drawn.
     */
    private int power;
    private boolean isCharging;

    public BatteryView(Context context) {
        super(context);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int lw = width / 10; //左侧多余宽度
        int ht = height / 2; //高度
        int st = height / 13; //留空
        int sw = height / 7; //线宽
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(sw);
        int sw1 = sw / 2;
        // The stroke is centered on the rectangle's edges, so insetting by half the stroke keeps
        // it inside the view. The body starts after the terminal width lw.
        canvas.drawRect(lw + sw1, sw1, width - sw1, height - sw1, paint);
        float bl = power / 100f;
        if (isCharging) {
            // Charging changes only the fill to a fixed green; the outline and terminal keep
            // color.
            paint.setColor(Color.parseColor("#07D407"));
        } else {
            paint.setColor(color);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1);
        //绘制电量
        if (bl != 0f) {
            // With width 100 and height 70: lw 10, st 5, sw 10, sw1 5. The full fill span is
            // 100-10-20-10 = 60, the right edge is 85, top 15 and bottom 55. At power 50 the fill
            // runs from x=55 to 85, leaving a gap of st inside the outline.
            canvas.drawRect(width - sw1 - sw1 - st - bl * (width - lw - sw1 * 4 - st * 2),
                    sw1 + sw1 + st,
                    width - sw1 - sw1 - st,
                    height - sw1 - sw1 - st, paint);
        }
        //绘制左侧电池头
        paint.setColor(color);
        // The terminal is centered vertically at half the height; with height 70 it spans y=17 to
        // 52.
        int top = (height - ht) / 2;
        canvas.drawRect(0, top, lw, top + ht, paint);
    }

    /**
     * 设置电量
     */
    public void setPower(int power, boolean isCharging) {
        this.isCharging = isCharging;
        if (power < 0) {
            power = 0;
        }
        if (power > 100) {
            power = 100;
        }
        this.power = power;
        invalidate();
    }

    /**
     * 设置颜色
     */
    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

}
