/*
 * Presses get-code on the bind screen and then steps the main looper one second at a time, keeping
 * each distinct button text. This checks the whole 60-second countdown and that the button is
 * enabled again at the end.
 */
package com.torsavel.userlib.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.torsavel.userlib.R;
import com.torsavel.userlib.stub.UlStubServer;
import com.torsavel.userlib.view.page.bind.UlBindActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The shared SMS-code countdown as the bind screen shows it. */
@RunWith(RobolectricTestRunner.class)
public class UlCodeTimerTest {

    @Test
    public void countdownTicksEverySecondToZeroAndReenablesTheButton() throws Exception {
        UlStubServer.ensureStarted();
        // Repeats the app's start so the user library is set up before the screen is built.
        UlTestSupport.initUserLib(RuntimeEnvironment.getApplication());
        ActivityController<UlBindActivity> controller = Robolectric.buildActivity(UlBindActivity.class).setup();
        UlBindActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13700000000");
        TextView getCode = activity.findViewById(R.id.tv_get_code);

        getCode.performClick();
        assertEquals("60s", getCode.getText().toString());
        assertFalse(getCode.isEnabled());

        // one second at a time: every shown value, in order, until the button comes back
        List<String> shown = new ArrayList<>();
        // At most 70 one-second steps are taken, so a countdown that never re-enables fails at the
        // asserts rather than looping forever.
        for (int i = 0; i < 70 && !getCode.isEnabled(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            String text = getCode.getText().toString();
            // A text is kept only when it differs from the last one, so a value that lasts across
            // steps counts once.
            if (shown.isEmpty() || !shown.get(shown.size() - 1).equals(text)) {
                shown.add(text);
            }
        }
        // 59s down to 1s are 59 values at indices 0 to 58, and the restored label is the 60th.
        assertEquals(60, shown.size());
        assertEquals("59s", shown.get(0));
        assertEquals("1s", shown.get(58));
        assertEquals("获取验证码", shown.get(59));
        assertTrue(getCode.isEnabled());
        // Runs the rest of the lifecycle so the screen is torn down.
        controller.pause().stop().destroy();
    }
}
