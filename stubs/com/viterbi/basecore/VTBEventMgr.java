package com.viterbi.basecore;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad SDK's event manager, which no registry serves. It shows no ad: the banner
 * container stays empty and page events are only logged.
 */
public class VTBEventMgr {
    private static final VTBEventMgr INSTANCE = new VTBEventMgr();

    public static VTBEventMgr getInstance() {
        return INSTANCE;
    }

    public void statEventBanner(Activity activity, FrameLayout container) {
        android.util.Log.d("VTBEventMgr", "banner " + activity.getClass().getSimpleName());
    }

    public void statEventActivity(Activity activity) {
        android.util.Log.d("VTBEventMgr", "activity " + activity.getClass().getSimpleName());
    }
}
