package com.lorvovio.minedesktop;

import android.app.Application;

import io.paperdb.Paper;

/**
 * The app's start: sets up what every screen relies on.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Paper.init(this);
    }
}
