/*
 * Contract between a screen that shows a Zhaopian and its presenter, whose setters match
 * ZhaopianView's; save stores the result.
 */
package com.lorvovio.minedesktop.view.page.widget.zhaopian;

import android.content.Context;

import com.lorvovio.minedesktop.data.entity.Zhaopian;
import com.torsavel.userlib.view.page.UlBasePresenter;
import com.torsavel.userlib.view.page.UlBaseView;

import java.util.List;

public interface ZhaopianActivityContract {

    interface View extends UlBaseView {
        void showZhaopian(Zhaopian zhaopian);
    }

    abstract class Presenter extends UlBasePresenter<View> {
        public Presenter(Context context) {
            super(context);
        }

        /**
         * Paths arrive as a list, so several photos come in one call; deletion takes one path at a
         * time.
         */
        abstract void addImagePaths(List<String> paths);

        abstract void deleteImagePath(String path);

        abstract void setText(String text);

        abstract void setTextPosition(int position);

        abstract void setTextColor(int color);

        abstract void setFontAssetsPath(String path);

        abstract void save();
    }
}
