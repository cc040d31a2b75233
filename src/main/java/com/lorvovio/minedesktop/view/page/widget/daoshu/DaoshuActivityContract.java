/*
 * Contract between a screen that shows a Daoshu and its presenter, which takes image, colour, text
 * and a date-time and saves them; the presenter also asks the view to open a date dialog.
 */
package com.lorvovio.minedesktop.view.page.widget.daoshu;

import android.content.Context;

import com.lorvovio.minedesktop.data.entity.Daoshu;
import com.torsavel.userlib.view.page.UlBasePresenter;
import com.torsavel.userlib.view.page.UlBaseView;

public interface DaoshuActivityContract {

    interface View extends UlBaseView {
        void showData(Daoshu daoshu);

        /**
         * month is zero-based.
         */
        void showDateDialog(int year, int month, int dayOfMonth, int hourOfDay, int minute);
    }

    abstract class Presenter extends UlBasePresenter<View> {
        public Presenter(Context context) {
            super(context);
        }

        abstract void setImageResource(int imageResource);

        abstract void setImagePath(String imagePath);

        abstract void setTextColor(int textColor);

        abstract void setText(String text);

        abstract void setDate(int year, int month, int dayOfMonth, int hourOfDay, int minute);

        abstract void save();

        /**
         * The no-argument form on the presenter differs from the view's five-argument
         * showDateDialog, which receives the values to open with.
         */
        abstract void showDateDialog();
    }
}
