/*
 * Pairs the user page and its presenter. The view shows name, avatar URL, VIP level, VIP days and
 * share id, can close, and gets showCutHeader with a source path and an output path. The presenter
 * renames the user and signs out.
 */
package com.torsavel.userlib.view.page.user;

import android.content.Context;

import com.torsavel.userlib.view.page.UlBaseView;
import com.torsavel.userlib.view.page.UlBasePresenter;

public interface UlUserActivityContract {

    interface View extends UlBaseView {
        void showName(String name);

        void showHeader(String url);

        void showVipLevel(int vipLevel);

        void showVipDays(int vipDays);

        void showShareId(String shareId);

        void close();

        void showCutHeader(String path, String outPath);
    }

    abstract class Presenter extends UlBasePresenter<View> {

        public Presenter(Context context) {
            super(context);
        }

        public abstract void setName(String name);

        public abstract void signOut();
    }
}
