/*
 * Shows a stored record on home-screen widgets: the stored image or a fallback picture, the
 * current and target counts, and one text colour, with a tap on layout_bushu starting an activity
 * for the setting action. Each update saves the manager and every id of this provider on the
 * receiving object, then restarts the one shared interval. That interval rereads the record and
 * redraws every id at once and then every 10 seconds. The static disposable links the update that
 * starts a timer with the later update or disable that stops it.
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

import com.today.step.lib.ISportStepInterface;
import com.lorvovio.minedesktop.R;
import com.lorvovio.minedesktop.data.entity.Bushu;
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
public class BushuAppWidget extends AppWidgetProvider {
    private static final String TAG = BushuAppWidget.class.getSimpleName();

    /**
     * Action of the implicit intent sent on tap; an activity has to declare this action for the
     * tap to open anything.
     */
    private static final String ACTION_SETTING = "BushuAppWidget.setting";

    private Context mContext;
    private AppWidgetManager mAppWidgetManager;
    private int[] mAppWidgetIds;

    // Static, as Android hands each broadcast to a new provider object: the next update or the
    // disable stops the timer that an earlier object started.
    private static Disposable disposable;

    /**
     * Keeps the latest manager and all of this provider's widget ids, since an update may name only
     * the newly added one and every timer tick redraws each id.
     */
    @Override
    public void onUpdate(final Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        this.mContext = context;
        this.mAppWidgetManager = appWidgetManager;
        this.mAppWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, BushuAppWidget.class));

        startTimer(context);
    }

    @Override
    public void onDisabled(Context context) {
        // Enter relevant functionality for when the last widget is disabled
        stopTimer();
        super.onDisabled(context);
    }


    private int mStepSum;
    private ISportStepInterface iSportStepInterface;


    private void startTimer(final Context context) {

        // Disposing first keeps at most one running interval, so repeated updates do not stack
        // extra timers.
        stopTimer();

        // Emits its first value at once and then one every 10 seconds, each handled on the main
        // thread where the views are built and sent; the stored handle is what stopTimer disposes.
        disposable = Observable.interval(0, 10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {

                        if (mAppWidgetIds == null || mAppWidgetManager == null) return;

                        // Read again on every tick, so changes saved under "bushu" show within 10
                        // seconds; with nothing stored, a new Bushu with default fields is used.
                        Bushu bushu = Paper.book().read("bushu", new Bushu());

                        Bitmap bitmap = null;

                        // Decoded once per tick and shared by all ids; an empty path or a null
                        // decode result falls through to the image resource below.
                        if (!TextUtils.isEmpty(bushu.imagePath)) {
                            bitmap = BitmapUtil.decodeBitmapFromFilePath(bushu.imagePath, 300, 300);
                        }

                        for (int i = 0; i < mAppWidgetIds.length; i++) {
                            // 创建一个RemoteViews
                            RemoteViews views = new RemoteViews(mContext.getPackageName(), R.layout.appwidget_bushu);

                            if (bitmap != null) {
                                views.setImageViewBitmap(R.id.iv_image, bitmap);
                            } else {
                                // 0 is never a valid resource id, so it means no image was chosen
                                // and bg1 is shown.
                                if (bushu.imageResource == 0) {
                                    views.setImageViewResource(R.id.iv_image, R.drawable.bg1);
                                } else {
                                    views.setImageViewResource(R.id.iv_image, bushu.imageResource);
                                }
                            }

                            // Concatenating with "" turns the int counts into text, e.g. 3500
                            // becomes "3500".
                            views.setTextViewText(R.id.tv_count, "" + bushu.currentCount);
                            views.setTextViewText(R.id.tv_dest_count, "" + bushu.destCount);
                            views.setTextColor(R.id.tv_name, bushu.textColor);
                            views.setTextColor(R.id.tv_count, bushu.textColor);
                            views.setTextColor(R.id.tv_count_unit, bushu.textColor);
                            views.setTextColor(R.id.tc_time, bushu.textColor);
                            views.setTextColor(R.id.tc_week, bushu.textColor);

                            // Every id gets the same action and request code 0, so all widgets
                            // share one PendingIntent; FLAG_CANCEL_CURRENT cancels the earlier one
                            // and makes a fresh one on each redraw.
                            Intent intentSetting = new Intent(ACTION_SETTING);
                            PendingIntent pendingIntentSetting = PendingIntent.getActivity(mContext, 0, intentSetting, PendingIntent.FLAG_CANCEL_CURRENT);
                            views.setOnClickPendingIntent(R.id.layout_bushu, pendingIntentSetting);

                            mAppWidgetManager.updateAppWidget(mAppWidgetIds[i], views);
                        }

                    }
                });
    }

    private void stopTimer() {

        // Clearing the field after dispose lets the next start or stop skip a finished handle.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        disposable = null;
    }
}
