package com.torsavel.userlib.view.page;

/**
 * What every page view offers its presenter: a short message and a blocking loading dialog.
 */
public interface UlBaseView {
    void showMessage(CharSequence msg);

    void showLoading();

    void showLoading(CharSequence msg);

    void cancelLoading();
}
