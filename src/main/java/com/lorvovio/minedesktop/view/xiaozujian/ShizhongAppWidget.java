/*
 * Shows a background picture on home-screen widgets and applies one stored text colour to the
 * tc_date and tc_time views. Each update saves the manager and all ids of this provider on the
 * receiving object, then restarts the single shared interval. That interval rereads the stored
 * record and redraws every id at once and then every 10 seconds. A battery receiver object keeps a
 * percentage in mPower, and a tap on layout_shizhong starts an activity for the setting action.
 */
package com.lorvovio.minedesktop.view.xiaozujian;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.lorvovio.minedesktop.R;
import com.lorvovio.minedesktop.data.entity.Shizhong;
import com.lorvovio.minedesktop.util.BitmapUtil;

import io.paperdb.Paper;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Implementation of App Widget functionality.
 */
public class ShizhongAppWidget extends AppWidgetProvider {

    private static final String TAG = ShizhongAppWidget.class.getSimpleName();

    private static final String ACTION_SETTING = "ShizhongAppWidget.setting";

    private Context mContext;
    private AppWidgetManager mAppWidgetManager;
    private int[] mAppWidgetIds;

    // Static, as Android hands each broadcast to a new provider object: the next update or the
    // disable stops the timer that an earlier object started.
    private static Disposable disposable;

    @Override
    public void onUpdate(final Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        this.mContext = context;
        this.mAppWidgetManager = appWidgetManager;
        // Keeps the latest manager and all of this provider's widget ids, since an update may name
        // only the newly added one and every timer tick redraws each id.
        this.mAppWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, ShizhongAppWidget.class));

        startTimer(context);
    }

    @Override
    public void onDisabled(Context context) {
        // Enter relevant functionality for when the last widget is disabled
        stopTimer();
        super.onDisabled(context);
    }

    /**
     * Battery level in percent, written by the receiver below; it is 0 until a battery broadcast
     * reaches this object.
     */
    private int mPower;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Broadcasts without an action are ignored.
            if (null == action) {
                return;
            }

            switch (action) {
                case Intent.ACTION_BATTERY_CHANGED:
                    // "plugged" holds the power source, or -1 when the extra is absent.
                    int plugState = intent.getIntExtra("plugged", -1);
                    Bundle extras = intent.getExtras();
                    if (null != extras) {
                        // getInt yields 0 for a missing "level" or "scale" key.
                        int level = extras.getInt("level");// 获得当前电量
                        int scale = extras.getInt("scale");// 获得总电量
                        // Integer percent, multiplied before dividing so the result is not cut to
                        // 0: level 45 of scale 50 gives 4500 / 50 = 90.
                        int percent = level * 100 / scale;
                        mPower = percent;
                    }
                    break;
            }
        }
    };

    private void startTimer(final Context context) {

        // Disposing first keeps at most one running interval.
        stopTimer();

        // Fires once without delay and then every 10 seconds, each time on the main thread.
        disposable = Observable.interval(0, 10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {

                        if (mAppWidgetIds == null || mAppWidgetManager == null) return;

                        // Reread on every tick under "shizhong", so saved changes show within 10
                        // seconds; with nothing stored, a default Shizhong is used.
                        Shizhong shizhong = Paper.book().read("shizhong", new Shizhong());

                        Bitmap bitmap = null;

                        // One decode per tick is shared by all ids; an empty path or a null result
                        // falls through to the image resource.
                        if (!TextUtils.isEmpty(shizhong.imagePath)) {
                            bitmap = BitmapUtil.decodeBitmapFromFilePath(shizhong.imagePath, 300, 300);
                        }

                        for (int i = 0; i < mAppWidgetIds.length; i++) {
                            // 创建一个RemoteViews
                            RemoteViews views = new RemoteViews(mContext.getPackageName(), R.layout.appwidget_shizhong);

                            if (bitmap != null) {
                                views.setImageViewBitmap(R.id.iv_image, bitmap);
                            } else {
                                // 0 is never a valid resource id, so it means none was chosen and
                                // bg1 is used.
                                if (shizhong.imageResource == 0) {
                                    views.setImageViewResource(R.id.iv_image, R.drawable.bg1);
                                } else {
                                    views.setImageViewResource(R.id.iv_image, shizhong.imageResource);
                                }
                            }

                            views.setTextColor(R.id.tc_date, shizhong.textColor);
                            views.setTextColor(R.id.tc_time, shizhong.textColor);

                            Intent intentSetting = new Intent(ACTION_SETTING);
                            // All ids share one PendingIntent (same action, request code 0);
                            // FLAG_CANCEL_CURRENT replaces it on each redraw.
                            PendingIntent pendingIntentSetting = PendingIntent.getActivity(mContext, 0, intentSetting, PendingIntent.FLAG_CANCEL_CURRENT);
                            views.setOnClickPendingIntent(R.id.layout_shizhong, pendingIntentSetting);

                            // 使用AppWidgetManager更新每个添加了该Widget的父容器
                            mAppWidgetManager.updateAppWidget(mAppWidgetIds[i], views);
                        }

                    }
                });
    }

    private void stopTimer() {

        // Clearing the field after dispose lets the next start or stop see that no timer remains.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        disposable = null;
    }
}
