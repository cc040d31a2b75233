/*
 * Handles the launcher screen's clicks by view id: four ids open widget activities through
 * explicit intents, and four hand the screen to UlUserManager's user, VIP and two document pages.
 * The user refresh is chained after the key check.
 */
package com.lorvovio.minedesktop.view.page.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvovio.minedesktop.R;
import com.lorvovio.minedesktop.view.page.widget.bushu.BushuActivity;
import com.lorvovio.minedesktop.view.page.widget.daoshu.DaoshuActivity;
import com.lorvovio.minedesktop.view.page.widget.shizhong.ShizhongActivity;
import com.lorvovio.minedesktop.view.page.widget.zhaopian.ZhaopianActivity;
import com.torsavel.userlib.UlUserManager;

/**
 * The launcher screen: an entry to each widget editor and to the user library's pages. At start
 * it fetches the feature keys, then refreshes the signed-in user.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Every id must exist in activity_main, or findViewById returns null and the loop throws.
        int[] ids = {R.id.tv_zhaopian, R.id.tv_daoshu, R.id.tv_shizhong, R.id.tv_bushu,
                R.id.tv_user, R.id.tv_vip, R.id.tv_yinsi, R.id.tv_xieyi};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }

        UlUserManager.getInstance().checkKey(new UlUserManager.CheckKeyCallback() {
            @Override
            public void onCheckFinish() {
                // refreshUser starts inside checkKey's finish callback, so it always runs after
                // the key check has ended.
                UlUserManager.getInstance().refreshUser(MainActivity.this, new UlUserManager.RefreshUserCallback() {
                    // Both refresh results are ignored; the screen stays as it is.
                    @Override
                    public void onRefreshFinish() {
                    }

                    @Override
                    public void onToBind() {
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // An id that is not listed falls through every branch and does nothing.
        int id = v.getId();
        if (id == R.id.tv_zhaopian) {
            startActivity(new Intent(this, ZhaopianActivity.class));
        } else if (id == R.id.tv_daoshu) {
            startActivity(new Intent(this, DaoshuActivity.class));
        } else if (id == R.id.tv_shizhong) {
            startActivity(new Intent(this, ShizhongActivity.class));
        } else if (id == R.id.tv_bushu) {
            startActivity(new Intent(this, BushuActivity.class));
        } else if (id == R.id.tv_user) {
            UlUserManager.getInstance().toUser(this);
        } else if (id == R.id.tv_vip) {
            UlUserManager.getInstance().toVip(this);
        } else if (id == R.id.tv_yinsi) {
            UlUserManager.getInstance().toYinsi(this);
        } else if (id == R.id.tv_xieyi) {
            UlUserManager.getInstance().toXieyi(this);
        }
    }
}
