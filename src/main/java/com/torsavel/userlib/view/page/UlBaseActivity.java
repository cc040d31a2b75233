/*
 * Gives each subclass screen a short toast and one blocking progress dialog, which back it as a
 * UlBaseView that its presenter calls into. The dialog is built in onCreate, so the loading
 * methods work only after super.onCreate has run.
 */
package com.torsavel.userlib.view.page;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public abstract class UlBaseActivity extends AppCompatActivity implements UlBaseView {

    /**
     * Reused by every showLoading call; back presses and outside taps cannot close it, so only
     * cancelLoading does.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void showMessage(CharSequence msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        progressDialog.setMessage("加载中...");
        progressDialog.show();
        // The window is read after show() so the dialog is centred on screen.
        progressDialog.getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void showLoading(CharSequence msg) {
        progressDialog.setMessage(msg);
        progressDialog.show();
        progressDialog.getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void cancelLoading() {
        progressDialog.dismiss();
    }
}
