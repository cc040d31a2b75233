package com.lorvovio.minedesktop.data.entity;

import android.graphics.Color;

/**
 * The step widget's settings, stored by Paper under "bushu".
 */
public class Bushu {
    /**
     * A picked image file; when empty, imageResource is shown (0 means bg1).
     */
    public String imagePath;
    public int imageResource;
    public int textColor = Color.WHITE;
    public int currentCount;
    public int destCount = 1000;
}
