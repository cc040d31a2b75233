/*
 * Runs a photo slideshow: Glide loads one path at a time into a rounded image, and one of three
 * text views shows the caption. init picks the layout by type and binds the four views. setBean
 * replaces the photo list and starts at its first photo, while addImagePaths and deleteImagePath
 * change the list in place. The next runnable, started by resume on the main-looper handler, moves
 * index forward and posts itself again until pause removes it.
 */
package com.lorvovio.minedesktop.view.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorvovio.minedesktop.R;
import com.lorvovio.minedesktop.data.entity.Zhaopian;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo preview: shows its photos one after another, every 3 seconds between resume and pause, with
 * the text at one of three places. init must run before any setter.
 */
public class ZhaopianView extends RelativeLayout {

    /**
     * TYPE_DEFAULT and any unknown value inflate the default layout; only TYPE_MIDDLE also changes
     * the placeholder and the image size in showImage.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_SMALL = 1;
    public static final int TYPE_MIDDLE = 2;
    public static final int TYPE_BIG = 3;

    /**
     * Used both for the first delay after resume and for every repost.
     */
    private static final long NEXT_MILLIS = 3 * 1000;

    private int type;
    /**
     * The view's own copy of the photos; the presenter keeps another.
     */
    private final List<String> imagePaths = new ArrayList<>();
    /**
     * Position in imagePaths of the shown photo; showImage sets it to 0 when it runs past the end
     * or the list is empty.
     */
    private int index;
    /**
     * Bound to the main looper, so slide steps run on the UI thread that owns ivImage.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @BindView(R.id.iv_image)
    RoundedImageView ivImage;
    @BindView(R.id.tv_text_lt)
    TextView tvTextLt;
    @BindView(R.id.tv_text_lb)
    TextView tvTextLb;
    @BindView(R.id.tv_text_center)
    TextView tvTextCenter;

    public ZhaopianView(Context context) {
        super(context);
    }

    public ZhaopianView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZhaopianView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each call inflates a further copy of the layout into this view, so call it once per view.
     */
    public void init(int type) {
        this.type = type;
        switch (type) {
            case TYPE_BIG:
                LayoutInflater.from(getContext()).inflate(R.layout.zhaopian_da, this, true);
                break;
            case TYPE_MIDDLE:
                LayoutInflater.from(getContext()).inflate(R.layout.zhaopian_zhong, this, true);
                break;
            case TYPE_SMALL:
                LayoutInflater.from(getContext()).inflate(R.layout.zhaopian_xiao, this, true);
                break;
            default:
                LayoutInflater.from(getContext()).inflate(R.layout.zhaopian_default, this, true);
                break;
        }
        // Binding after the inflate fills the four fields from the new children; until then they
        // are null.
        ButterKnife.bind(this);
    }

    public void setBean(Zhaopian zhaopian) {
        imagePaths.clear();
        imagePaths.addAll(zhaopian.imagePaths);
        // Resetting index makes a new list start at its first photo; the slide timer keeps its own
        // schedule.
        index = 0;
        showImage();
        setText(zhaopian.text);
        setTextPosition(zhaopian.textPosition);
        setTextColor(zhaopian.textColor);
        setFontAssetsPath(zhaopian.fontAssetsPath);
    }

    public void addImagePaths(List<String> paths) {
        // index is kept, so the current photo stays; if the list was empty, index is 0 and the
        // first added path shows.
        imagePaths.addAll(paths);
        showImage();
    }

    public void deleteImagePath(String path) {
        // Removes only the first equal path. With [a,b,c] at index 1, removing a gives [b,c] and
        // index 1 now shows c; an index past the new end wraps to 0.
        imagePaths.remove(path);
        showImage();
    }

    public void setText(String text) {
        // All three views hold the text, so changing the position needs no new text.
        tvTextLt.setText(text);
        tvTextLb.setText(text);
        tvTextCenter.setText(text);
    }

    /**
     * 1 top left, 2 bottom left, 3 centre; any other value hides the text.
     */
    public void setTextPosition(int position) {
        // INVISIBLE rather than GONE keeps each hidden view's space in the layout.
        tvTextLt.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
        tvTextLb.setVisibility(position == 2 ? View.VISIBLE : View.INVISIBLE);
        tvTextCenter.setVisibility(position == 3 ? View.VISIBLE : View.INVISIBLE);
    }

    public void setTextColor(int color) {
        tvTextLt.setTextColor(color);
        tvTextLb.setTextColor(color);
        tvTextCenter.setTextColor(color);
    }

    /**
     * A font under assets, or null for the default font.
     */
    public void setFontAssetsPath(String path) {
        // One Typeface object is shared by all three views.
        Typeface typeface = path == null ? Typeface.DEFAULT : Typeface.createFromAsset(getContext().getAssets(), path);
        tvTextLt.setTypeface(typeface);
        tvTextLb.setTypeface(typeface);
        tvTextCenter.setTypeface(typeface);
    }

    public void resume() {
        // Removing first stops a second resume from starting a second chain of slides.
        handler.removeCallbacks(next);
        handler.postDelayed(next, NEXT_MILLIS);
    }

    public void pause() {
        handler.removeCallbacks(next);
    }

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // index may pass the end here and showImage wraps it: with three photos, index 2
            // becomes 3, which showImage sets back to 0.
            index++;
            showImage();
            // Posting itself again keeps the chain going until pause removes it.
            handler.postDelayed(this, NEXT_MILLIS);
        }
    };

    /**
     * Shows the photo at index, wrapping to the first after the last; none shows the default.
     */
    private void showImage() {
        // Shown for an empty list, while a photo loads and when a load fails; the middle layout
        // has its own.
        int placeholder = type == TYPE_MIDDLE ? R.mipmap.zhaopian_default_middle : R.mipmap.zhaopian_default;
        if (imagePaths.isEmpty()) {
            index = 0;
            ivImage.setImageResource(placeholder);
            return;
        }
        // Covers both a step past the last photo and a list that has shrunk.
        if (index > imagePaths.size() - 1) {
            index = 0;
        }
        String src = imagePaths.get(index);
        // Only middle-type views rewrite matching paths, for example …/myljb/sucai/size1/a.png
        // becomes …/myljb/sucai/size2/a.png.
        if (type == TYPE_MIDDLE && src.contains("/myljb/sucai")) {
            //素材图片改用 size2 尺寸
            src = src.replaceAll("size1", "size2");
        }
        // Glide ties the load to the view's context and replaces any earlier request on ivImage.
        Glide.with(getContext()).load(src).placeholder(placeholder).error(placeholder).into(ivImage);
    }
}
