/*
 * Drives the clock widget on Robolectric's home screen. Each test stores a Shizhong under the
 * "shizhong" Paper key, adds the widget or advances the test clock, and reads colours back from
 * the drawn views. Images are compared by their centre pixel, so a resource and a one-colour photo
 * can be told apart.
 */
package com.lorvovio.minedesktop.view.xiaozujian;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;
import android.widget.TextClock;

import com.lorvovio.minedesktop.R;
import com.lorvovio.minedesktop.data.entity.Shizhong;

import io.paperdb.Paper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShizhongAppWidgetTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own test clock and an
     * emptied Paper book.
     */
    private final HomeScreen home = new HomeScreen();

    @After
    public void tearDown() {
        HomeScreen.close();
    }

    @Test
    public void showsTheSavedBackgroundAndTextColourOnClockAndDate() {
        Shizhong shizhong = new Shizhong();
        shizhong.imageResource = R.drawable.bg5;
        shizhong.textColor = Color.parseColor("#EB5042");
        // This is written before add, so the zero-second tick that add runs already draws these
        // values.
        Paper.book().write("shizhong", shizhong);

        View widget = home.view(home.add(ShizhongAppWidget.class, R.layout.appwidget_shizhong));
        assertEquals(home.resourceColor(R.drawable.bg5), HomeScreen.imageColor(widget, R.id.iv_image));
        assertEquals(Color.parseColor("#EB5042"), ((TextClock) widget.findViewById(R.id.tc_time)).getCurrentTextColor());
        assertEquals(Color.parseColor("#EB5042"), ((TextClock) widget.findViewById(R.id.tc_date)).getCurrentTextColor());
    }

    @Test
    public void aChosenPhotoWinsOverTheBackgroundAndNothingChosenShowsBg1() throws Exception {
        // Nothing is stored yet, because the HomeScreen constructor destroyed the book, so bg1 is
        // the fallback.
        int id = home.add(ShizhongAppWidget.class, R.layout.appwidget_shizhong);
        assertEquals(home.resourceColor(R.drawable.bg1), HomeScreen.imageColor(home.view(id), R.id.iv_image));

        Shizhong shizhong = new Shizhong();
        shizhong.imageResource = R.drawable.bg5;
        shizhong.imagePath = home.photo("green", Color.GREEN);
        Paper.book().write("shizhong", shizhong);
        // Ten seconds on the test clock lets the widget's timer tick and redraw from the new
        // record, where the photo path beats bg5.
        home.after(10);
        assertEquals(Color.GREEN, HomeScreen.imageColor(home.view(id), R.id.iv_image));
    }

    @Test
    public void twoClocksRedrawTogetherAndStopOnceDisabled() throws Exception {
        int first = home.add(ShizhongAppWidget.class, R.layout.appwidget_shizhong);
        int second = home.add(ShizhongAppWidget.class, R.layout.appwidget_shizhong);
        Shizhong shizhong = new Shizhong();
        shizhong.textColor = Color.RED;
        Paper.book().write("shizhong", shizhong);
        home.after(10);
        for (int id : new int[]{first, second}) {
            assertEquals(Color.RED, ((TextClock) home.view(id).findViewById(R.id.tc_time)).getCurrentTextColor());
        }

        // The broadcast reaches a fresh provider object, so this passes only if that object can
        // stop the timer the earlier ones started; the BLUE write must then never reach the views.
        home.disable(ShizhongAppWidget.class);
        shizhong.textColor = Color.BLUE;
        Paper.book().write("shizhong", shizhong);
        home.after(10);
        assertEquals(Color.RED, ((TextClock) home.view(first).findViewById(R.id.tc_time)).getCurrentTextColor());
    }
}
