/*
 * Checks that the material picker lists its folders and hands back the tapped image. The list must
 * hold nine folder rows; the fifth row's title is checked and its nested image list must hold two
 * entries. Tapping the second image must finish the screen with RESULT_OK and an "image_path"
 * extra naming a file under the expected folder that decodes as an image.
 */
package com.lorvovio.minedesktop.view.page.sucai;

import static com.lorvovio.minedesktop.view.page.EditorTests.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvovio.minedesktop.R;
import com.lorvovio.minedesktop.util.BitmapUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SucaiActivityTest {

    /** The materials are where the app's start copied them: image files in files/myljb/sucai/<folder>/. */
    @Test
    public void listsEachFolderAndReturnsTheTappedImage() {
        SucaiActivity activity = Robolectric.buildActivity(SucaiActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        // Nine folders are expected, one row per folder.
        assertEquals(9, rv.getAdapter().getItemCount());
        // Position 4 is the fifth row; item() lays the list out 1080 wide so the holder for that
        // row exists.
        View row = item(activity, R.id.rv, 4);
        assertEquals("蓝色", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView images = row.findViewById(R.id.rv_tu);
        // only the small size is listed
        assertEquals(2, images.getAdapter().getItemCount());
        // A spec of 0 is UNSPECIFIED with size 0, so the nested list measures at its own size; the
        // layout then gives it 1080 by 300 so its holders are created.
        images.measure(0, 0);
        images.layout(0, 0, 1080, 300);
        // Position 1 is the second of the two images.
        images.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("image_path");
        // The [12] class accepts either size1 file, so the check holds whichever of the two sits
        // at position 1.
        assertTrue(path, path.matches(".*/myljb/sucai/lan/aa_lan_size1_[12]\\.png"));
        // A non-null decode shows the returned path leads to a real image file, not just a
        // well-formed name.
        assertNotNull(path, BitmapUtil.decodeBitmapFromFilePath(path, 300, 300));
    }
}
