/*
 * Drives the step-counter editor through the shared helpers in EditorTests and checks both the
 * three previews and what is stored under "bushu" in Paper. The first test picks a background and
 * colour, commits a target, returns a material path through the result flow and then saves. The
 * second shows that a target that cannot be read as a number is replaced with 1000, both on screen
 * and in the stored value. Nothing is written to Paper until tv_commit is clicked.
 */
package com.lorvovio.minedesktop.view.page.widget;

import static com.lorvovio.minedesktop.view.page.EditorTests.click;
import static com.lorvovio.minedesktop.view.page.EditorTests.item;
import static com.lorvovio.minedesktop.view.page.EditorTests.previewText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;

import com.lorvovio.minedesktop.R;
import com.lorvovio.minedesktop.data.entity.Bushu;
import com.lorvovio.minedesktop.view.page.sucai.SucaiActivity;
import com.lorvovio.minedesktop.view.page.widget.bushu.BushuActivity;

import io.paperdb.Paper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BushuActivityTest {

    /**
     * setup() takes the activity through create, start, resume and visible, so its views are ready
     * for clicks.
     */
    private BushuActivity start() {
        return Robolectric.buildActivity(BushuActivity.class).setup().get();
    }

    /**
     * The count is applied only through tv_count_commit; click() then idles the main looper so the
     * previews are updated before any check.
     */
    private void commitCount(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_count)).setText(text);
        click(activity, R.id.tv_count_commit);
    }

    @Test
    public void editsBackgroundColourAndTargetThenSaves() {
        BushuActivity activity = start();
        // a fresh Bushu: target 1000
        assertEquals("1000", ((EditText) activity.findViewById(R.id.et_count)).getText().toString());
        // Position 2 is the third background, which is saved below as R.drawable.bg3.
        item(activity, R.id.rv_image, 2).performClick();
        // Position 0 of the colour list is the one asserted as #EB5042 below.
        item(activity, R.id.rv_color, 0).performClick();
        commitCount(activity, "8000");
        // i runs 0 to 2 over the small, middle and big previews.
        for (int i = 0; i < 3; i++) {
            assertEquals("8000", previewText(activity, i, R.id.tv_dest_count).getText().toString());
            assertEquals(Color.parseColor("#EB5042"), previewText(activity, i, R.id.tv_count).getCurrentTextColor());
        }
        // the material picker opens as request 2 and its path comes back
        click(activity, R.id.tv_more_image);
        ShadowActivity shadow = shadowOf(activity);
        Intent started = shadow.getNextStartedActivityForResult().intent;
        assertEquals(SucaiActivity.class.getName(), started.getComponent().getClassName());
        // receiveResult feeds this intent's result back through onActivityResult; the path need
        // not exist, since the test only checks it is stored as given.
        shadow.receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("image_path", "/x/aa_lan_size1_1.png"));

        // Null here shows that none of the edits so far wrote anything.
        assertNull(Paper.book().read("bushu"));
        click(activity, R.id.tv_commit);
        assertEquals("保存成功，请手动添加小部件", ShadowToast.getTextOfLatestToast());
        // Each field below traces to one step above: the background to position 2, the path to the
        // returned result, the colour to position 0 and the target to "8000".
        Bushu saved = Paper.book().read("bushu");
        assertEquals(R.drawable.bg3, saved.imageResource);
        assertEquals("/x/aa_lan_size1_1.png", saved.imagePath);
        assertEquals(Color.parseColor("#EB5042"), saved.textColor);
        assertEquals(8000, saved.destCount);
    }

    @Test
    public void targetThatIsNotANumberFallsBackTo1000() {
        BushuActivity activity = start();
        // "12" is committed first so the fallback can be told apart from the previous value.
        commitCount(activity, "12");
        // Empty text cannot be read as a number, so the target becomes 1000, not the 12 committed
        // just before.
        commitCount(activity, "");
        assertEquals("1000", previewText(activity, 1, R.id.tv_dest_count).getText().toString());
        click(activity, R.id.tv_commit);
        // The same fallback reaches the saved destCount.
        assertEquals(1000, Paper.book().<Bushu>read("bushu").destCount);
    }
}
