/*
 * Holds one Bushu, read from Paper under the key "bushu". The activity changes its image, colour
 * and count fields, and save writes it back under the same key. takeView must run first, because
 * init creates the object the setters change. After dropView, the data and the save message are no
 * longer sent to the view.
 */
package com.lorvovio.minedesktop.view.page.widget.bushu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorvovio.minedesktop.data.entity.Bushu;

import io.paperdb.Paper;

public class BushuActivityPresenter extends BushuActivityContract.Presenter {

    private static final String TAG = BushuActivityPresenter.class.getSimpleName();

    private BushuActivityContract.View view;
    private Bushu bushu;

    public BushuActivityPresenter(Context context) {
        super(context);
    }

    @Override
    public void takeView(BushuActivityContract.View view, Bundle savedInstanceState) {
        this.view = view;
        init();
    }

    @Override
    public void dropView() {
        view = null;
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

    private void init() {
        // When nothing is stored yet, Paper returns the new Bushu passed as the default, so a
        // first run starts from a default object.
        bushu = Paper.book().read("bushu", new Bushu());
        if (view != null) {
            view.showData(bushu);
        }
    }

    @Override
    void setImageResource(int res) {
        bushu.imageResource = res;
    }

    /**
     * Setting a path leaves imageResource untouched, and setImageResource leaves imagePath
     * untouched, so both fields can be set at the same time.
     */
    @Override
    void setImagePath(String path) {
        bushu.imagePath = path;
    }

    @Override
    void setTextColor(int color) {
        bushu.textColor = color;
    }

    @Override
    void setDestCount(int count) {
        bushu.destCount = count;
    }

    @Override
    void save() {
        // Writes the whole object, replacing any earlier value under "bushu"; the confirmation
        // message is sent only while a view is attached.
        Paper.book().write("bushu", bushu);
        if (view != null) {
            view.showMessage("保存成功，请手动添加小部件");
        }
    }
}
