/*
 * Contract between a screen that shows a Shizhong and its presenter, which takes image and text
 * colour changes before save.
 */
package com.lorvovio.minedesktop.view.page.widget.shizhong;

import android.content.Context;

import com.lorvovio.minedesktop.data.entity.Shizhong;
import com.torsavel.userlib.view.page.UlBasePresenter;
import com.torsavel.userlib.view.page.UlBaseView;

public interface ShizhongActivityContract {

    interface View extends UlBaseView {
        void showShizhong(Shizhong shizhong);
    }

    abstract class Presenter extends UlBasePresenter<View> {
        public Presenter(Context context) {
            super(context);
        }

        /**
         * An image can be given as a resource id or as a path.
         */
        abstract void setImageResource(int image);

        abstract void setImagePath(String path);

        abstract void setTextColor(int color);

        abstract void save();
    }
}
