/*
 * Pairs the sign-in page and its presenter. The view exposes registerReceiver and
 * unregisterReceiver so the presenter can listen for broadcasts through it, and it reports success
 * or sends the user to bind. The presenter commits phone and password or signs in through
 * signinByAli with a token; signinByAli is package-private, so implementations must live in this
 * package.
 */
package com.torsavel.userlib.view.page.signin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.torsavel.userlib.view.page.UlBaseView;
import com.torsavel.userlib.view.page.UlBasePresenter;

public interface UlSignInActivityContract {

    interface View extends UlBaseView {
        Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter);

        void unregisterReceiver(BroadcastReceiver receiver);

        void showPhone(String phone);

        void toBind();

        void succeed();
    }

    abstract class Presenter extends UlBasePresenter<View> {

        public Presenter(Context context) {
            super(context);
        }

        public abstract void commit(String phone, String pwd);

        abstract void signinByAli(String token);
    }
}
