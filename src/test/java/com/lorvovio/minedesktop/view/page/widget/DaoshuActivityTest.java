/*
 * Tests the countdown editor: naming, picking a moment, the days-left count in the previews and
 * the value saved under "daoshu". tv_time opens a date dialog, and confirming it leads to a time
 * dialog, so the test fetches each in turn as the latest dialog. The second test clears Paper and
 * shows that saving needs a name and reads the name field even without its commit button. The
 * third writes a Daoshu before the screen starts and checks that the screen loads it, including a
 * zero count for a moment in the past.
 */
package com.lorvovio.minedesktop.view.page.widget;

import static com.lorvovio.minedesktop.view.page.EditorTests.click;
import static com.lorvovio.minedesktop.view.page.EditorTests.idle;
import static com.lorvovio.minedesktop.view.page.EditorTests.item;
import static com.lorvovio.minedesktop.view.page.EditorTests.previewText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvovio.minedesktop.R;
import com.lorvovio.minedesktop.data.entity.Daoshu;
import com.lorvovio.minedesktop.view.page.widget.daoshu.DaoshuActivity;

import io.paperdb.Paper;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DaoshuActivityTest {

    /**
     * setup() runs create through resume, so a Daoshu written beforehand is loaded during this
     * call.
     */
    private DaoshuActivity start() {
        return Robolectric.buildActivity(DaoshuActivity.class).setup().get();
    }

    @Test
    public void namesPicksDateAndTimeShowsDaysLeftAndSaves() {
        DaoshuActivity activity = start();
        ((EditText) activity.findViewById(R.id.et_name)).setText("生日");
        click(activity, R.id.tv_name_commit);
        // 10 days and 2 hours from now: 10 whole days left
        Calendar target = Calendar.getInstance();
        // 10 × 24 + 2 = 242 hours; adding hours lets Calendar carry over month and year ends.
        target.add(Calendar.HOUR_OF_DAY, 10 * 24 + 2);
        click(activity, R.id.tv_time);
        // The latest dialog is the date picker that tv_time just opened.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(target.get(Calendar.YEAR), target.get(Calendar.MONTH), target.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets work posted by the date dialog's OK run before the time dialog is fetched as
        // the latest one.
        idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Only hour and minute are set, so seconds are dropped; the target ends a little under 242
        // hours away but still over 10 days, which keeps the count at 10.
        time.updateTime(target.get(Calendar.HOUR_OF_DAY), target.get(Calendar.MINUTE));
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Position 4 is saved as bg5 and colour position 5 as #EFE9D6.
        item(activity, R.id.rv_image, 4).performClick();
        item(activity, R.id.rv_color, 5).performClick();
        for (int i = 0; i < 3; i++) {
            assertEquals("生日", previewText(activity, i, R.id.tv_name).getText().toString());
            assertEquals("10", previewText(activity, i, R.id.tv_day).getText().toString());
        }

        click(activity, R.id.tv_commit);
        assertEquals("保存成功，请手动添加小部件", ShadowToast.getTextOfLatestToast());
        Daoshu saved = Paper.book().read("daoshu");
        assertEquals("生日", saved.text);
        // Only the day and hour are checked from the chosen moment, enough to show both dialogs'
        // values reached the store.
        assertEquals(target.get(Calendar.DAY_OF_MONTH), saved.dayOfMonth);
        assertEquals(target.get(Calendar.HOUR_OF_DAY), saved.hourOfDay);
        assertEquals(R.drawable.bg5, saved.imageResource);
        assertEquals(Color.parseColor("#EFE9D6"), saved.textColor);
    }

    @Test
    public void saveNeedsANameAndKeepsTheOneTyped() {
        // Clears every stored key, so no earlier Daoshu can supply a name.
        Paper.book().destroy();
        DaoshuActivity activity = start();
        click(activity, R.id.tv_commit);
        assertEquals("请输入倒数日名称", ShadowToast.getTextOfLatestToast());
        // A missing name stops the save before anything is written.
        assertNull(Paper.book().read("daoshu"));

        // typed, then saved without tapping tv_name_commit
        ((EditText) activity.findViewById(R.id.et_name)).setText("考试");
        // The save reads et_name directly, so text typed but never committed is still stored.
        click(activity, R.id.tv_commit);
        assertEquals("考试", Paper.book().<Daoshu>read("daoshu").text);
    }

    @Test
    public void aStoredDateShowsItsDaysLeftAndAPassedOneShowsZero() {
        Daoshu daoshu = new Daoshu();
        daoshu.text = "旅行";
        Calendar target = Calendar.getInstance();
        // 36 hours ahead is one whole day and 12 hours, so the preview shows "1".
        target.add(Calendar.HOUR_OF_DAY, 36);
        daoshu.year = target.get(Calendar.YEAR);
        daoshu.month = target.get(Calendar.MONTH);
        daoshu.dayOfMonth = target.get(Calendar.DAY_OF_MONTH);
        daoshu.hourOfDay = target.get(Calendar.HOUR_OF_DAY);
        daoshu.minute = target.get(Calendar.MINUTE);
        // Written before start(), so the new screen reads it while it is built.
        Paper.book().write("daoshu", daoshu);
        DaoshuActivity activity = start();
        assertEquals("旅行", ((EditText) activity.findViewById(R.id.et_name)).getText().toString());
        assertEquals("1", previewText(activity, 0, R.id.tv_day).getText().toString());
        String when = ((TextView) activity.findViewById(R.id.tv_time)).getText().toString();
        // %1$t reuses the same Calendar for each field, giving zero-padded year-month-day and
        // 24-hour hour:minute, which the label must match exactly.
        assertEquals(String.format("%1$tY-%1$tm-%1$td %1$tH:%1$tM", target), when);

        // One year back puts the moment in the past; the count stops at 0 rather than going
        // negative.
        daoshu.year -= 1;
        Paper.book().write("daoshu", daoshu);
        // A second screen is started so it reads the rewritten value; preview 2 is the big one.
        assertEquals("0", previewText(start(), 2, R.id.tv_day).getText().toString());
    }
}
