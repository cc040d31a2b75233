/*
 * Pairs the reset-password page and its presenter. The presenter asks for a code and commits
 * phone, code and new password, and the view shows the phone and the countdown and closes when
 * done.
 */
package com.torsavel.userlib.view.page.forgot;

import android.content.Context;

import com.torsavel.userlib.view.page.UlBaseView;
import com.torsavel.userlib.view.page.UlBasePresenter;

public interface UlForgotActivityContract {

    interface View extends UlBaseView {
        void close();

        void showPhone(String phone);

        void showTimer(int counter);
    }

    abstract class Presenter extends UlBasePresenter<View> {

        public Presenter(Context context) {
            super(context);
        }

        public abstract void commit(String phone, String code, String pwd);

        public abstract void getCode(String phone);
    }
}
