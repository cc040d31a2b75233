/*
 * Lets PictureSelector load images through Glide: full images as given, and folder covers and grid
 * thumbnails center-cropped. getInstance lazily makes one shared instance.
 */
package com.torsavel.userlib.data.source.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector's image engine, backed by Glide.
 */
public class UlGlideEngine implements ImageEngine {

    private static UlGlideEngine instance;

    public static UlGlideEngine getInstance() {
        if (instance == null) {
            instance = new UlGlideEngine();
        }
        return instance;
    }

    /**
     * Being protected, only subclasses and this package can create further instances.
     */
    protected UlGlideEngine() {
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // centerCrop scales the image to fill the view and cuts off what overflows.
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }
}
