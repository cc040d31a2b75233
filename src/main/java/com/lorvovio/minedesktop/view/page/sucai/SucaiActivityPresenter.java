/*
 * Presenter for the material picker screen; it only keeps a reference to the view between takeView
 * and dropView, and every lifecycle hook, including the init run by takeView, has an empty body.
 */
package com.lorvovio.minedesktop.view.page.sucai;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class SucaiActivityPresenter extends SucaiActivityContract.Presenter {

    private static final String TAG = SucaiActivityPresenter.class.getSimpleName();

    private SucaiActivityContract.View view;

    public SucaiActivityPresenter(Context context) {
        super(context);
    }

    @Override
    public void takeView(SucaiActivityContract.View view, Bundle savedInstanceState) {
        this.view = view;
        init();
    }

    @Override
    public void dropView() {
        // Clearing the reference means the presenter no longer points at a destroyed activity.
        view = null;
    }

    @Override
    public void resumeView() {
    }

    @Override
    public void pauseView() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void init() {
    }
}
