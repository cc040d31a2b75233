package com.lorvovio.minedesktop.view.xiaozujian;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import io.paperdb.Paper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Robolectric's AppWidgetManager as the home screen; the widgets' interval timers run on a test
 * clock, so each tick is one call.
 */
final class HomeScreen {
    final Context ctx = RuntimeEnvironment.getApplication();
    final ShadowAppWidgetManager manager = shadowOf(AppWidgetManager.getInstance(ctx));
    private final TestScheduler clock = new TestScheduler();

    HomeScreen() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setNewThreadSchedulerHandler(s -> Schedulers.trampoline());
        Paper.book().destroy();
    }

    /** Adds the widget to the home screen and lets its first tick draw it. */
    int add(Class<? extends AppWidgetProvider> widget, int layout) {
        int id = manager.createWidget(widget, layout);
        after(0);
        return id;
    }

    /** The last widget goes: Android hands the disable broadcast to a new provider object. */
    void disable(Class<? extends AppWidgetProvider> widget) throws Exception {
        widget.newInstance().onReceive(ctx, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
    }

    void after(long seconds) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    View view(int id) {
        return manager.getViewFor(id);
    }

    /** The colour in the middle of the image an ImageView shows. */
    static int imageColor(View widget, int imageViewId) {
        Bitmap b = ((BitmapDrawable) ((ImageView) widget.findViewById(imageViewId)).getDrawable()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** The colour in the middle of an image resource. */
    int resourceColor(int res) {
        Bitmap b = BitmapFactory.decodeResource(ctx.getResources(), res);
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** A one-colour photo file, as a picked photo is. */
    String photo(String name, int color) throws Exception {
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        File f = new File(ctx.getFilesDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }

    static void close() {
        RxJavaPlugins.reset();
    }
}
