/*
 * Keeps one Shizhong loaded from Paper storage under the key "shizhong" when the view attaches.
 * Its fields change as the user picks options, and save writes the whole object back under the
 * same key. The setters assume takeView has run, since shizhong stays null until init. dropView
 * clears the view so later callbacks are skipped.
 */
package com.lorvovio.minedesktop.view.page.widget.shizhong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorvovio.minedesktop.data.entity.Shizhong;

import io.paperdb.Paper;

public class ShizhongActivityPresenter extends ShizhongActivityContract.Presenter {
    private static final String TAG = ShizhongActivityPresenter.class.getSimpleName();

    private ShizhongActivityContract.View view;

    /**
     * 时钟对象
     */
    private Shizhong shizhong;

    public ShizhongActivityPresenter(Context context) {
        super(context);
    }

    @Override
    public void takeView(ShizhongActivityContract.View rootView, Bundle arguments) {
        this.view = rootView;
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    void setImageResource(int image) {
        shizhong.imageResource = image;
    }

    @Override
    void setImagePath(String path) {
        shizhong.imagePath = path;
    }

    @Override
    void setTextColor(int color) {
        shizhong.textColor = color;
    }

    @Override
    void save() {
        // Overwrites any earlier entry under the same key. Success is shown only while a view is
        // attached.
        Paper.book().write("shizhong", shizhong);
        if (view != null) {
            view.showMessage("保存成功，请手动添加小部件");
        }
    }

    private void init() {
        // Falls back to a fresh Shizhong when nothing has been saved yet.
        shizhong = Paper.book().read("shizhong", new Shizhong());
        if (view != null) {
            view.showShizhong(shizhong);
        }
    }
}
