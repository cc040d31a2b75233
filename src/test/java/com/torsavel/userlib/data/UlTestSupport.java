package com.torsavel.userlib.data;

import android.content.Context;

import com.lorvovio.minedesktop.App;
import com.torsavel.userlib.data.source.file.UlFileManager;
import com.torsavel.userlib.data.source.sharedpreferences.UlSPHelper;

import java.lang.reflect.Field;

/** Joins the user library the way the app's start does, with this test's application. */
final class UlTestSupport {
    private UlTestSupport() {
    }

    /** Drops the stored-value singletons, as a process restart does; the stores stay. */
    static void restart() throws Exception {
        for (Class<?> c : new Class<?>[]{UlSPHelper.class, UlFileManager.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** The app's start again, after a restart of the stored-value singletons. */
    static void initUserLib(Context context) throws Exception {
        restart();
        ((App) context).onCreate();
    }
}
