package com.lorvovio.minedesktop.view.page;

import android.graphics.Typeface;
import android.widget.TextView;

import com.torsavel.userlib.view.page.UlBaseActivity;

/**
 * Base of the app's screens: messages and the loading dialog come from UlBaseActivity.
 */
public abstract class BaseActivity extends UlBaseActivity {

    /**
     * Asset font of the section titles.
     */
    private static final String TITLE_FONT = "myljb/font/ysbth.ttf";

    /**
     * Shows the given title in the title font from the assets.
     */
    public void setTextViewFontType(TextView textView) {
        textView.setTypeface(Typeface.createFromAsset(getAssets(), TITLE_FONT));
    }
}
