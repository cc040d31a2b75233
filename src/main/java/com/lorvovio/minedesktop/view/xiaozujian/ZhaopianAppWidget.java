/*
 * Shows a slideshow of stored photos on home-screen widgets, changing the picture every 3 seconds,
 * with a caption at one of three positions. Each update saves the manager and all ids of this
 * provider on the receiving object, then restarts the single shared interval. Each tick rereads
 * the stored record, picks the photo at index, advances index, and redraws every id with that
 * photo or a default picture. A tap on layout_zhaopian starts an activity for the setting action,
 * and the disable stops the timer.
 */
package com.lorvovio.minedesktop.view.xiaozujian;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import com.lorvovio.minedesktop.R;
import com.lorvovio.minedesktop.data.entity.Zhaopian;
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
public class ZhaopianAppWidget extends AppWidgetProvider {
    private static final String TAG = ZhaopianAppWidget.class.getSimpleName();

    private static final String ACTION_SETTING = "ZhaopianAppWidget.setting";

    private Context mContext;
    private AppWidgetManager mAppWidgetManager;
    private int[] mAppWidgetIds;

    // Static, as Android hands each broadcast to a new provider object: the next update or the
    // disable stops the timer that an earlier object started.
    private static Disposable disposable;
    /**
     * Position of the next photo in imagePaths; it lives on the object whose timer reads it, so a
     * timer started by a new update begins again at 0.
     */
    private int index;

    @Override
    public void onUpdate(final Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        this.mContext = context;
        this.mAppWidgetManager = appWidgetManager;
        // All of this provider's ids, since an update may name only the newly added widget.
        this.mAppWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, ZhaopianAppWidget.class));

        startTimer(context);
    }

    @Override
    public void onDisabled(Context context) {
        // Enter relevant functionality for when the last widget is disabled
        stopTimer();
        super.onDisabled(context);
    }

    private void startTimer(final Context context) {

        // Disposing first keeps one interval, so index is advanced by only one timer.
        stopTimer();

        // The first tick comes without delay and then one every 3 seconds, each on the main
        // thread.
        disposable = Observable.interval(0, 3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {

                        if (mAppWidgetIds == null || mAppWidgetManager == null) return;

                        // Reread each tick under "zhaopian", so added or removed photos count from
                        // the next tick; a missing entry gives a default Zhaopian.
                        Zhaopian zhaopian = Paper.book().read("zhaopian", new Zhaopian());

                        Bitmap bitmap = null;

                        // Wraps back to the first photo once index passes the end: with 3 paths
                        // the ticks show 0, 1, 2, 0, 1 and so on. This also pulls index back into
                        // range if the list shrank.
                        if (index > zhaopian.imagePaths.size() - 1) {
                            index = 0;
                        }

                        // With an empty list size() - 1 is -1, so index 0 fails this check, no
                        // bitmap is decoded and zhaopian_default is shown.
                        if (index >= 0 && index <= zhaopian.imagePaths.size() - 1) {
                            bitmap = BitmapUtil.decodeBitmapFromFilePath(zhaopian.imagePaths.get(index), 300, 300);
                        }

                        // Advanced even when nothing was decoded; with an empty list it becomes 1,
                        // and the check above sets it back to 0 on the next tick.
                        index++;

                        for (int i = 0; i < mAppWidgetIds.length; i++) {
                            // 创建一个RemoteViews
                            RemoteViews views = new RemoteViews(mContext.getPackageName(), R.layout.appwidget_zhaopian);

                            if (bitmap != null) {
                                views.setImageViewBitmap(R.id.iv_image, bitmap);
                            } else {
                                views.setImageViewResource(R.id.iv_image, R.mipmap.zhaopian_default);
                            }

                            // Values 1, 2 and 3 show only tv_text_lt, tv_text_lb or tv_text_center
                            // and make the other two INVISIBLE, which keeps their space. Any other
                            // value leaves all three as the layout defines them, since the
                            // RemoteViews is new each tick.
                            switch (zhaopian.textPosition) {
                                case 1:
                                    views.setInt(R.id.tv_text_lt, "setVisibility", View.VISIBLE);
                                    views.setInt(R.id.tv_text_lb, "setVisibility", View.INVISIBLE);
                                    views.setInt(R.id.tv_text_center, "setVisibility", View.INVISIBLE);
                                    views.setTextViewText(R.id.tv_text_lt, zhaopian.text);
                                    views.setTextColor(R.id.tv_text_lt, zhaopian.textColor);
                                    break;
                                case 2:
                                    views.setInt(R.id.tv_text_lt, "setVisibility", View.INVISIBLE);
                                    views.setInt(R.id.tv_text_lb, "setVisibility", View.VISIBLE);
                                    views.setInt(R.id.tv_text_center, "setVisibility", View.INVISIBLE);
                                    views.setTextViewText(R.id.tv_text_lb, zhaopian.text);
                                    views.setTextColor(R.id.tv_text_lb, zhaopian.textColor);
                                    break;
                                case 3:
                                    views.setInt(R.id.tv_text_lt, "setVisibility", View.INVISIBLE);
                                    views.setInt(R.id.tv_text_lb, "setVisibility", View.INVISIBLE);
                                    views.setInt(R.id.tv_text_center, "setVisibility", View.VISIBLE);
                                    views.setTextViewText(R.id.tv_text_center, zhaopian.text);
                                    views.setTextColor(R.id.tv_text_center, zhaopian.textColor);
                                    break;
                            }

                            Intent intentSetting = new Intent(ACTION_SETTING);
                            // Every id shares one PendingIntent because the action and request
                            // code 0 match; FLAG_CANCEL_CURRENT replaces it on each redraw.
                            PendingIntent pendingIntentSetting = PendingIntent.getActivity(mContext, 0, intentSetting, PendingIntent.FLAG_CANCEL_CURRENT);
                            views.setOnClickPendingIntent(R.id.layout_zhaopian, pendingIntentSetting);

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

        // Nulling the field after dispose lets the next start or stop skip the finished handle.
        disposable = null;
    }
}
