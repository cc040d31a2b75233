package com.lorvovio.minedesktop.data.entity;

import android.graphics.Color;

import java.util.Calendar;

/**
 * The countdown widget's settings, stored by Paper under "daoshu". A fresh one counts down to the
 * moment it was made.
 */
public class Daoshu {
    /**
     * A picked image file; when empty, imageResource is shown (0 means bg1).
     */
    public String imagePath;
    public int imageResource;
    public int textColor = Color.WHITE;
    public String text = "";
    /**
     * month is zero-based, as in Calendar and DatePicker.
     */
    public int year;
    public int month;
    public int dayOfMonth;
    public int hourOfDay;
    public int minute;

    public Daoshu() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
    }

    /**
     * The target moment in milliseconds, at second 0.
     */
    public long getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, dayOfMonth, hourOfDay, minute, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
