/*
 * Pairs the log-off page and its presenter. The presenter requests a code and commits phone,
 * password and code in that argument order, while the view shows the phone and the countdown and
 * closes.
 */
package com.torsavel.userlib.view.page.logoff;

import android.content.Context;

import com.torsavel.userlib.view.page.UlBaseView;
import com.torsavel.userlib.view.page.UlBasePresenter;

public interface UlLogOffActivityContract {

    interface View extends UlBaseView {
        void close();

        void showPhone(String phone);

        void showTimer(int counter);
    }

    abstract class Presenter extends UlBasePresenter<View> {

        public Presenter(Context context) {
            super(context);
        }

        public abstract void commit(String phone, String pwd, String code);

        public abstract void getCode(String phone);
    }
}
