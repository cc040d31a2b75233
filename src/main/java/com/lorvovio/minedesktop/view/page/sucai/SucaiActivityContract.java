/*
 * A view and presenter pair with no methods of their own; the presenter only passes its context to
 * UlBasePresenter.
 */
package com.lorvovio.minedesktop.view.page.sucai;

import android.content.Context;

import com.torsavel.userlib.view.page.UlBasePresenter;
import com.torsavel.userlib.view.page.UlBaseView;

public interface SucaiActivityContract {

    interface View extends UlBaseView {
    }

    abstract class Presenter extends UlBasePresenter<View> {
        public Presenter(Context context) {
            super(context);
        }
    }
}
