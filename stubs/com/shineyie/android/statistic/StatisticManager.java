/*
 * getInstance returns one instance built at class load, and init stores nothing, so no call order
 * is needed.
 */
package com.shineyie.android.statistic;

import android.content.Context;
import android.util.Log;

import com.shineyie.android.base.constant.MarcketChannel;

/**
 * Stand-in for the statistics SDK, which no registry serves: it sends nothing and logs each event.
 */
public class StatisticManager {
    private static final String TAG = "StatisticManager";
    private static final StatisticManager INSTANCE = new StatisticManager();

    public static void init(Context context, MarcketChannel channel, boolean debug) {
        Log.d(TAG, "init " + channel);
    }

    public static StatisticManager getInstance() {
        return INSTANCE;
    }

    public void enterPayPage(String from) {
        Log.d(TAG, "enterPayPage " + from);
    }

    public void enterSignup(String from) {
        Log.d(TAG, "enterSignup " + from);
    }

    public void signUpSuccess() {
        Log.d(TAG, "signUpSuccess");
    }

    public void paySuccess(String goodsName, String price) {
        Log.d(TAG, "paySuccess " + goodsName + " " + price);
    }

    public void payCancel(String goodsName, String price) {
        Log.d(TAG, "payCancel " + goodsName + " " + price);
    }
}
