/*
 * Drives the photo widget on Robolectric's home screen from a Zhaopian stored under the "zhaopian"
 * Paper key. The tests check that photos rotate on a three-second tick, that textPosition picks
 * which text view is visible, and that a tap opens the editor with the saved text. The tests also
 * check the default image when no photo is stored, and that both widgets stop redrawing once the
 * disable broadcast is sent.
 */
package com.lorvovio.minedesktop.view.xiaozujian;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvovio.minedesktop.R;
import com.lorvovio.minedesktop.data.entity.Zhaopian;
import com.lorvovio.minedesktop.view.page.widget.zhaopian.ZhaopianActivity;

import io.paperdb.Paper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZhaopianAppWidgetTest {
    private final HomeScreen home = new HomeScreen();

    @After
    public void tearDown() {
        HomeScreen.close();
    }

    @Test
    public void showsTheSavedPhotosInTurnWithTheTextAtItsPlaceAndATapOpensTheEditor() throws Exception {
        Zhaopian zhaopian = new Zhaopian();
        zhaopian.imagePaths.add(home.photo("red", Color.RED));
        zhaopian.imagePaths.add(home.photo("blue", Color.BLUE));
        zhaopian.text = "周末快乐";
        // Position 2 puts the text in the left-bottom view, and the top-left and centre views stay
        // invisible.
        zhaopian.textPosition = 2;
        zhaopian.textColor = Color.parseColor("#FAB827");
        Paper.book().write("zhaopian", zhaopian);

        int id = home.add(ZhaopianAppWidget.class, R.layout.appwidget_zhaopian);
        // add already ran the zero-second tick, so the first stored photo, red, is showing.
        assertEquals(Color.RED, HomeScreen.imageColor(home.view(id), R.id.iv_image));
        TextView leftBottom = home.view(id).findViewById(R.id.tv_text_lb);
        assertEquals(View.VISIBLE, leftBottom.getVisibility());
        assertEquals("周末快乐", leftBottom.getText().toString());
        assertEquals(Color.parseColor("#FAB827"), leftBottom.getCurrentTextColor());
        assertEquals(View.INVISIBLE, home.view(id).findViewById(R.id.tv_text_lt).getVisibility());
        assertEquals(View.INVISIBLE, home.view(id).findViewById(R.id.tv_text_center).getVisibility());

        // Each three seconds on the test clock moves to the next photo: red, then blue, then back
        // to red after the last.
        home.after(3);
        assertEquals(Color.BLUE, HomeScreen.imageColor(home.view(id), R.id.iv_image));
        home.after(3);
        assertEquals(Color.RED, HomeScreen.imageColor(home.view(id), R.id.iv_image));

        // A tap on the widget's root starts an activity, and its intent is popped from the
        // application's record of started activities.
        home.view(id).performClick();
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("ZhaopianAppWidget.setting", tap.getAction());
        // The package manager must resolve the tap's action to the photo editor.
        assertEquals(ZhaopianActivity.class.getName(), home.ctx.getPackageManager().resolveActivity(tap, 0).activityInfo.name);
        // The editor is started with the tap intent and must show the stored text in its input
        // field.
        ZhaopianActivity editor = Robolectric.buildActivity(ZhaopianActivity.class, tap).setup().get();
        assertEquals("周末快乐", ((EditText) editor.findViewById(R.id.et_input)).getText().toString());
    }

    @Test
    public void withNoPhotosShowsTheDefaultImage() {
        int id = home.add(ZhaopianAppWidget.class, R.layout.appwidget_zhaopian);
        // With an empty photo list, the tick falls back to the default mipmap image.
        home.after(3);
        assertEquals(home.resourceColor(R.mipmap.zhaopian_default), HomeScreen.imageColor(home.view(id), R.id.iv_image));
    }

    @Test
    public void twoWidgetsRedrawTogetherAndStopOnceDisabled() throws Exception {
        int first = home.add(ZhaopianAppWidget.class, R.layout.appwidget_zhaopian);
        int second = home.add(ZhaopianAppWidget.class, R.layout.appwidget_zhaopian);
        Zhaopian zhaopian = new Zhaopian();
        zhaopian.text = "早安";
        // Position 3 shows the text in the centre view.
        zhaopian.textPosition = 3;
        Paper.book().write("zhaopian", zhaopian);
        home.after(3);
        for (int id : new int[]{first, second}) {
            assertEquals("早安", ((TextView) home.view(id).findViewById(R.id.tv_text_center)).getText().toString());
        }

        // After disable, the first widget keeps 早安 even after a new write and another three
        // seconds.
        home.disable(ZhaopianAppWidget.class);
        zhaopian.text = "晚安";
        Paper.book().write("zhaopian", zhaopian);
        home.after(3);
        assertEquals("早安", ((TextView) home.view(first).findViewById(R.id.tv_text_center)).getText().toString());
    }
}
