/*
 * Pairs the sign-up page and its presenter: the presenter commits a phone and password, and the
 * view is told when that succeeds.
 */
package com.torsavel.userlib.view.page.signup;

import android.content.Context;

import com.torsavel.userlib.view.page.UlBaseView;
import com.torsavel.userlib.view.page.UlBasePresenter;

public interface UlSignUpActivityContract {

    interface View extends UlBaseView {
        void succeed();
    }

    abstract class Presenter extends UlBasePresenter<View> {

        public Presenter(Context context) {
            super(context);
        }

        public abstract void commit(String phone, String pwd);
    }
}
