/*
 * Tests the photo editor: adding photos from the gallery and from the materials, deleting one,
 * setting text, its position, colour and font, then saving under "zhaopian". Both pickers are
 * answered through Robolectric's started-for-result queue with intents in the form each screen
 * reads back. The stored list keeps the order photos were added, minus the deleted one. A second
 * save with the default colour and font, then a fresh screen, show that defaults are stored and
 * saved state is restored.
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
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorvovio.minedesktop.R;
import com.lorvovio.minedesktop.data.entity.Zhaopian;
import com.lorvovio.minedesktop.view.page.widget.zhaopian.ZhaopianActivity;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZhaopianActivityTest {

    /**
     * Both path fields get the same value, so the same path is read whichever field the screen
     * uses.
     */
    private static LocalMedia photo(String path) {
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        media.setAndroidQToPath(path);
        return media;
    }

    @Test
    public void addsAndDeletesPhotosSetsTextColourFontAndSaves() {
        ZhaopianActivity activity = Robolectric.buildActivity(ZhaopianActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // two photos from the gallery (request 1), one from the materials (request 2)
        click(activity, R.id.tv_xiangce);
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        List<LocalMedia> picked = new ArrayList<>(Arrays.asList(photo("/g/a.jpg"), photo("/g/b.jpg")));
        // putIntentResult builds the result in PictureSelector's own format, so the screen reads
        // it as it would a real gallery pick.
        shadow.receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        click(activity, R.id.tv_more_image);
        Intent sucai = shadow.getNextStartedActivityForResult().intent;
        // The materials result uses the same "image_path" extra that SucaiActivity returns.
        shadow.receiveResult(sucai, Activity.RESULT_OK, new Intent().putExtra("image_path", "/s/aa_zi_size1_1.png"));
        RecyclerView images = activity.findViewById(R.id.rv_image);
        // Two gallery photos plus one material give 3, in the order a, b, then the material.
        assertEquals(3, images.getAdapter().getItemCount());
        // delete the first photo
        item(activity, R.id.rv_image, 0).findViewById(R.id.iv_delete).performClick();
        // Deleting position 0 removes /g/a.jpg; the saved list below confirms b and the material
        // stay in order.
        assertEquals(2, images.getAdapter().getItemCount());

        ((EditText) activity.findViewById(R.id.et_input)).setText("周末");
        click(activity, R.id.tv_input_commit);
        ((RadioButton) activity.findViewById(R.id.rb_center)).setChecked(true);
        // Colour position 12 is #949CDF and font position 3 is saved as myljb/font/oppom.ttf.
        item(activity, R.id.rv_color, 12).performClick();
        item(activity, R.id.rv_font, 3).performClick();
        for (int i = 0; i < 3; i++) {
            assertEquals("周末", previewText(activity, i, R.id.tv_text_center).getText().toString());
            assertEquals(View.VISIBLE, previewText(activity, i, R.id.tv_text_center).getVisibility());
            // The top-left label is INVISIBLE rather than GONE, so it keeps its space while the
            // centred one shows.
            assertEquals(View.INVISIBLE, previewText(activity, i, R.id.tv_text_lt).getVisibility());
            assertEquals(Color.parseColor("#949CDF"), previewText(activity, i, R.id.tv_text_center).getCurrentTextColor());
        }

        // Null shows that adding photos and setting text wrote nothing before tv_commit.
        assertNull(Paper.book().read("zhaopian"));
        click(activity, R.id.tv_commit);
        assertEquals("保存成功，请手动添加小部件", ShadowToast.getTextOfLatestToast());
        Zhaopian saved = Paper.book().read("zhaopian");
        assertEquals(Arrays.asList("/g/b.jpg", "/s/aa_zi_size1_1.png"), saved.imagePaths);
        assertEquals("周末", saved.text);
        assertEquals(3, saved.textPosition);
        assertEquals(Color.parseColor("#949CDF"), saved.textColor);
        assertEquals("myljb/font/oppom.ttf", saved.fontAssetsPath);

        // white and the default font, then a restart shows what was saved
        click(activity, R.id.iv_color_default);
        click(activity, R.id.iv_font_default);
        click(activity, R.id.tv_commit);
        saved = Paper.book().read("zhaopian");
        assertEquals(Color.WHITE, saved.textColor);
        // The default font is stored as a null asset path, not as a path of its own.
        assertNull(saved.fontAssetsPath);
        // A newly built screen reads the stored Zhaopian, so the photo count and the checked
        // position come from the last save.
        ZhaopianActivity again = Robolectric.buildActivity(ZhaopianActivity.class).setup().get();
        assertEquals(2, ((RecyclerView) again.findViewById(R.id.rv_image)).getAdapter().getItemCount());
        assertEquals(true, ((RadioButton) again.findViewById(R.id.rb_center)).isChecked());
    }
}
