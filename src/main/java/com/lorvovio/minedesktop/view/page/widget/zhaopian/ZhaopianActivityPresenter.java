/*
 * Keeps the single Zhaopian bean being edited. init reads it from Paper under the key "zhaopian",
 * or uses a new one if nothing is stored there. Each setter changes it in memory, and save writes
 * it back under the same key. takeView must be called before any setter, since the bean is null
 * until init runs.
 */
package com.lorvovio.minedesktop.view.page.widget.zhaopian;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorvovio.minedesktop.data.entity.Zhaopian;

import io.paperdb.Paper;

import java.util.List;

public class ZhaopianActivityPresenter extends ZhaopianActivityContract.Presenter {

    private static final String TAG = ZhaopianActivityPresenter.class.getSimpleName();

    private ZhaopianActivityContract.View view;
    private Zhaopian zhaopian;

    public ZhaopianActivityPresenter(Context context) {
        super(context);
    }

    @Override
    public void takeView(ZhaopianActivityContract.View view, Bundle bundle) {
        this.view = view;
        init();
    }

    @Override
    public void dropView() {
        this.view = null;
    }

    @Override
    public void resumeView() {

    }

    @Override
    public void pauseView() {

    }

    private void init() {
        zhaopian = Paper.book().read("zhaopian", new Zhaopian());

        if (view != null) {
            view.showZhaopian(zhaopian);
        }
    }

    @Override
    void addImagePaths(List<String> paths) {
        zhaopian.imagePaths.addAll(paths);
    }

    @Override
    void deleteImagePath(String path) {
        // Removes by value, using the path string that the image strip reported.
        zhaopian.imagePaths.remove(path);
    }

    @Override
    void setText(String text) {
        zhaopian.text = text;
    }

    @Override
    void setTextPosition(int position) {
        zhaopian.textPosition = position;
    }

    @Override
    void setTextColor(int color) {
        zhaopian.textColor = color;
    }

    @Override
    void setFontAssetsPath(String path) {
        zhaopian.fontAssetsPath = path;
    }

    @Override
    void save() {
        // Written even when no view is attached; only the confirmation message, which tells the
        // user to add the widget by hand, needs one.
        Paper.book().write("zhaopian", zhaopian);
        if (view != null) {
            view.showMessage("保存成功，请手动添加小部件");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
