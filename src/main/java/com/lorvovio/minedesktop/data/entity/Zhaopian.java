package com.lorvovio.minedesktop.data.entity;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo widget's settings, stored by Paper under "zhaopian".
 */
public class Zhaopian {
    public List<String> imagePaths = new ArrayList<>();
    public String text = "";
    /**
     * 1 top left, 2 bottom left, 3 centre.
     */
    public int textPosition = 1;
    public int textColor = Color.WHITE;
    /**
     * A font under assets, e.g. "myljb/font/alh.otf"; null for the default font.
     */
    public String fontAssetsPath;
}
