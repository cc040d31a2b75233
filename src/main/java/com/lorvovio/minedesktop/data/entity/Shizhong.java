package com.lorvovio.minedesktop.data.entity;

import android.graphics.Color;

/**
 * The clock widget's settings, stored by Paper under "shizhong".
 */
public class Shizhong {
    /**
     * A picked image file; when empty, imageResource is shown (0 means bg1).
     */
    public String imagePath;
    public int imageResource;
    public int textColor = Color.WHITE;
}
