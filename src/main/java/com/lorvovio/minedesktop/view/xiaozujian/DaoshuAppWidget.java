/*
 * Shows a countdown to a stored date and time on home-screen widgets: the stored image or a
 * fallback, a label, the target's date and weekday, and the whole days left. Each update saves the
 * manager and every id of this provider on the receiving object, then restarts the one shared
 * interval. That interval rereads the record and redraws all ids at once and then every 10
 * seconds. A tap on layout_daoshu starts an activity for the setting action, and the disable stops
 * the timer.
 */
package com.lorvovio.minedesktop.view.xiaozujian;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.lorvovio.minedesktop.R;
import com.lorvovio.minedesktop.data.entity.Daoshu;
import com.lorvovio.minedesktop.util.BitmapUtil;
import com.lorvovio.minedesktop.util.TimeUtil;

import io.paperdb.Paper;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Implementation of App Widget functionality.
 */
public class DaoshuAppWidget extends AppWidgetProvider {
    private static final String TAG = DaoshuAppWidget.class.getSimpleName();

    private static final String ACTION_SETTING = "DaoshuAppWidget.setting";

    /**
     * Set by onUpdate and read by the timer callback, which holds the object that started it, so
     * ticks use that object's context, manager and ids.
     */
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
        // Keeps the latest manager and all of this provider's widget ids, since an update may name
        // only the newly added one and every timer tick redraws each id.
        this.mAppWidgetManager = appWidgetManager;
        this.mAppWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, DaoshuAppWidget.class));

        startTimer(context);
    }

    @Override
    public void onDisabled(Context context) {
        // Enter relevant functionality for when the last widget is disabled
        stopTimer();
        super.onDisabled(context);
    }

    private void startTimer(final Context context) {

        // Disposing first keeps at most one running interval, so repeated updates do not stack
        // extra timers.
        stopTimer();

        // The first value comes without delay and later ones every 10 seconds, each handled on the
        // main thread where the RemoteViews are built and sent.
        disposable = Observable.interval(0, 10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {

                        if (mAppWidgetIds == null || mAppWidgetManager == null) return;

                        // Read fresh on each tick under "daoshu", so saved edits show within 10
                        // seconds; a missing entry yields a new Daoshu with default fields.
                        Daoshu daoshu = Paper.book().read("daoshu", new Daoshu());

                        Bitmap bitmap = null;

                        if (!TextUtils.isEmpty(daoshu.imagePath)) {
                            bitmap = BitmapUtil.decodeBitmapFromFilePath(daoshu.imagePath, 300, 300);
                        }

                        for (int i = 0; i < mAppWidgetIds.length; i++) {
                            // 创建一个RemoteViews
                            RemoteViews views = new RemoteViews(mContext.getPackageName(), R.layout.appwidget_daoshu);

                            if (bitmap != null) {
                                views.setImageViewBitmap(R.id.iv_image, bitmap);
                            } else {
                                // 0 is never a valid resource id, so it stands for no chosen image
                                // and bg1 is shown instead.
                                if (daoshu.imageResource == 0) {
                                    views.setImageViewResource(R.id.iv_image, R.drawable.bg1);
                                } else {
                                    views.setImageViewResource(R.id.iv_image, daoshu.imageResource);
                                }
                            }

                            views.setTextViewText(R.id.tv_name, daoshu.text);

                            Calendar calendar = Calendar.getInstance();
                            // Calendar months count from 0, so daoshu.month is taken as
                            // zero-based; seconds are set to 0, and the target is computed again
                            // for each id.
                            calendar.set(daoshu.year, daoshu.month, daoshu.dayOfMonth, daoshu.hourOfDay, daoshu.minute, 0);

                            long dayTimeMillis = calendar.getTimeInMillis();
                            // "yyyy-MM-dd" gives the date text and "E" the short weekday name,
                            // both from the same target instant.
                            String date = TimeUtil.getFormatTime(dayTimeMillis, "yyyy-MM-dd");
                            String week = TimeUtil.getFormatTime(dayTimeMillis, "E");

                            views.setTextViewText(R.id.tv_date, date);
                            views.setTextViewText(R.id.tv_week, week);

                            long nowTimeMillis = Calendar.getInstance().getTimeInMillis();

                            // Stays "0" when the target is now or already past, so the count never
                            // goes negative.
                            String day = "0";

                            if (dayTimeMillis > nowTimeMillis) {
                                long interval = dayTimeMillis - nowTimeMillis;
                                // Whole days come from truncating division by 86,400,000 ms: a
                                // target 2 days and 20 hours away shows "2", and one less than a
                                // day away shows "0".
                                day = "" + (interval / (1000 * 60 * 60 * 24));
                            }

                            views.setTextViewText(R.id.tv_day, day);
                            views.setTextViewText(R.id.tv_day_2, day);

                            views.setTextColor(R.id.tv_name, daoshu.textColor);
                            views.setTextColor(R.id.tv_day, daoshu.textColor);
                            views.setTextColor(R.id.tv_day_unit, daoshu.textColor);
                            views.setTextColor(R.id.tv_date, daoshu.textColor);
                            views.setTextColor(R.id.tv_week, daoshu.textColor);

                            Intent intentSetting = new Intent(ACTION_SETTING);

                            // All ids share one PendingIntent, since the action and request code 0
                            // are the same; FLAG_CANCEL_CURRENT swaps in a new one on each redraw.
                            PendingIntent pendingIntentSetting = PendingIntent.getActivity(mContext, 0, intentSetting, PendingIntent.FLAG_CANCEL_CURRENT);
                            views.setOnClickPendingIntent(R.id.layout_daoshu, pendingIntentSetting);

                            // 使用AppWidgetManager更新每个添加了该Widget的父容器
                            mAppWidgetManager.updateAppWidget(mAppWidgetIds[i], views);
                        }

                    }
                });
    }

    private void stopTimer() {

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        // Nulling the field after disposing means the next start or stop finds nothing left to
        // dispose.
        disposable = null;
    }
}
