/*
 * Contract between a screen that shows a Bushu and its presenter, which takes changes to image,
 * colour and count and then saves them.
 */
package com.lorvovio.minedesktop.view.page.widget.bushu;

import android.content.Context;

import com.lorvovio.minedesktop.data.entity.Bushu;
import com.torsavel.userlib.view.page.UlBasePresenter;
import com.torsavel.userlib.view.page.UlBaseView;

public interface BushuActivityContract {

    interface View extends UlBaseView {
        void showData(Bushu bushu);
    }

    abstract class Presenter extends UlBasePresenter<View> {
        public Presenter(Context context) {
            super(context);
        }

        /**
         * Package-private abstract methods, so only code in this package can implement or call
         * them.
         */
        abstract void setImageResource(int res);

        abstract void setImagePath(String path);

        abstract void setTextColor(int color);

        abstract void setDestCount(int count);

        abstract void save();
    }
}
