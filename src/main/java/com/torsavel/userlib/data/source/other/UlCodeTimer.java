package com.torsavel.userlib.data.source.other;

import android.os.Handler;
import android.os.Looper;

/**
 * The SMS-code countdown shared by the screens that send codes. startTimer() counts 60 seconds
 * down on the main thread and reports every second, ending with 0; the screen attached through
 * setCallback shows it, and a screen opened while it runs sees the rest of it.
 */
public class UlCodeTimer {
    private static final int SECONDS = 60;

    private static volatile UlCodeTimer instance;

    public static UlCodeTimer getInstance() {
        if (instance == null) {
            synchronized (UlCodeTimer.class) {
                if (instance == null) {
                    instance = new UlCodeTimer();
                }
            }
        }
        return instance;
    }

    public interface Callback {
        void onTime(int seconds);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Callback callback;
    private int seconds;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds--;
            report();
            if (seconds > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    private UlCodeTimer() {
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Starts the countdown from 60 (again, if it was running) and reports 60 at once.
     */
    public void startTimer() {
        handler.removeCallbacks(tick);
        seconds = SECONDS;
        report();
        handler.postDelayed(tick, 1000);
    }

    private void report() {
        if (callback != null) {
            callback.onTime(seconds);
        }
    }
}
