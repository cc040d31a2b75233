/*
 * Holds one countdown entry and connects it to storage for DaoshuActivity. takeView loads the
 * entry from Paper under the key "daoshu", or a new Daoshu if nothing is stored, and passes it to
 * the view. The setters change only the copy in memory, and save writes the whole object back
 * under the same key. takeView has to run before any setter, because the setters write into the
 * loaded entry.
 */
package com.lorvovio.minedesktop.view.page.widget.daoshu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorvovio.minedesktop.data.entity.Daoshu;

import io.paperdb.Paper;

public class DaoshuActivityPresenter extends DaoshuActivityContract.Presenter {

    private static final String TAG = DaoshuActivityPresenter.class.getSimpleName();
    /**
     * The entry being edited. It is assigned in init and stays null until takeView runs.
     */
    private Daoshu daoshu;
    private DaoshuActivityContract.View view;

    public DaoshuActivityPresenter(Context context) {
        super(context);
    }


    @Override
    public void takeView(DaoshuActivityContract.View view, Bundle extras) {
        this.view = view;
        init(); //初始化数据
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
        // Falls back to a new default Daoshu when nothing has been stored under "daoshu", so the
        // screen always gets an entry to show.
        daoshu = Paper.book().read("daoshu", new Daoshu());
        if (view != null) {
            view.showData(daoshu);
        }
    }

    @Override
    void setImageResource(int imageResource) {
        // The setters change only the object in memory. Nothing reaches storage until save.
        daoshu.imageResource = imageResource;
    }

    @Override
    void setImagePath(String imagePath) {
        daoshu.imagePath = imagePath;
    }

    @Override
    void setTextColor(int textColor) {
        daoshu.textColor = textColor;
    }

    @Override
    void setText(String text) {
        daoshu.text = text;
    }

    @Override
    void setDate(int year, int month, int dayOfMonth, int hourOfDay, int minute) {
        daoshu.year = year;
        daoshu.month = month;
        daoshu.dayOfMonth = dayOfMonth;
        daoshu.hourOfDay = hourOfDay;
        daoshu.minute = minute;
    }

    @Override
    void save() {
        // Replaces the stored entry with the current one as a whole. The message appears only
        // while a view is attached.
        Paper.book().write("daoshu", daoshu);
        if (view != null) {
            view.showMessage("保存成功，请手动添加小部件");
        }
    }

    @Override
    void showDateDialog() {
        if (view != null) {
            // The dialog opens on the stored date and time, with the month passed in the same
            // zero-based form the date picker returns.
            view.showDateDialog(daoshu.year, daoshu.month, daoshu.dayOfMonth, daoshu.hourOfDay, daoshu.minute);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
