/*
 * Checks that the clock editor shows the time and battery level in all three previews and then
 * saves its background and text colour. A sticky battery broadcast is sent before the screen is
 * built so it can read the state when it registers. Picking a background and colour changes the
 * previews, the default-colour button then resets the colour to white, and the commit stores the
 * result under "shizhong".
 */
package com.lorvovio.minedesktop.view.page.widget;

import static com.lorvovio.minedesktop.view.page.EditorTests.click;
import static com.lorvovio.minedesktop.view.page.EditorTests.item;
import static com.lorvovio.minedesktop.view.page.EditorTests.previewText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.os.BatteryManager;
import android.widget.TextClock;

import org.robolectric.RuntimeEnvironment;

import com.lorvovio.minedesktop.R;
import com.lorvovio.minedesktop.data.entity.Shizhong;
import com.lorvovio.minedesktop.view.page.widget.shizhong.ShizhongActivity;

import io.paperdb.Paper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShizhongActivityTest {

    @Test
    public void showsTimeAndBatteryThenSavesBackgroundAndColour() {
        // the sticky battery state reaches the screen as soon as it registers
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, 0));
        ShizhongActivity activity = Robolectric.buildActivity(ShizhongActivity.class).setup().get();
        for (int i = 0; i < 3; i++) {
            assertEquals("57%", previewText(activity, i, R.id.tv_power).getText().toString());
            // Robolectric's window stays hidden, so the clock ticks only once told it is shown
            TextClock time = (TextClock) previewText(activity, i, R.id.tc_time);
            time.onVisibilityAggregated(true);
            // The pattern requires two digits, a colon and two digits, so the clock must show
            // zero-padded hours and minutes.
            assertTrue(time.getText().toString().matches("\\d\\d:\\d\\d"));
        }
        // Background position 13 is saved as bg14 below.
        item(activity, R.id.rv_bg, 13).performClick();
        item(activity, R.id.rv_color, 19).performClick();
        // Colour position 19 is #323E3E; it is checked on the date clock of the big preview.
        assertEquals(Color.parseColor("#323E3E"), previewText(activity, 2, R.id.tc_date).getCurrentTextColor());
        // The default button overrides the colour picked just before, which is why white, not
        // #323E3E, is saved.
        click(activity, R.id.iv_color_default);
        assertEquals(Color.WHITE, previewText(activity, 0, R.id.tc_time).getCurrentTextColor());

        click(activity, R.id.tv_commit);
        assertEquals("保存成功，请手动添加小部件", ShadowToast.getTextOfLatestToast());
        Shizhong saved = Paper.book().read("shizhong");
        // The background pick survives the colour reset; the two settings are stored apart.
        assertEquals(R.drawable.bg14, saved.imageResource);
        assertEquals(Color.WHITE, saved.textColor);
    }
}
