/*
 * Exercises the user page opened through UlUserManager.toUser for the account that setUp signs up:
 * the shown fields, renaming, signing out, and a new portrait through PictureSelector and UCrop.
 * Picker and crop results are fed back with receiveResult, so neither screen really runs. rename
 * fills the dialog's EditText, presses the positive button and idles the main looper, so the
 * dialog's handlers have run before the caller asserts.
 */
package com.torsavel.userlib.view.page.user;

import static com.torsavel.userlib.view.page.UlPages.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.torsavel.userlib.R;
import com.torsavel.userlib.UlUserManager;
import com.torsavel.userlib.view.custom.UlHeaderDialog;
import com.torsavel.userlib.view.page.logoff.UlLogOffActivity;
import com.yalantis.ucrop.UCrop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UlUserActivityTest {

    @Before
    public void setUp() {
        fresh();
        signUp("13800000001", "secret1");
    }

    @Test
    public void showsTheUserRenamesAndSignsOut() {
        UlUserManager.getInstance().toUser(host());
        UlUserActivity a = next(UlUserActivity.class);
        // A new account must show share id S plus its user id, its phone as the name,
        // ordinary-user level and 0 days.
        assertEquals("S" + sp().getUserId(), text(a, R.id.tv_share_id_value));
        assertEquals("13800000001", text(a, R.id.tv_name_value));
        assertEquals("普通用户", text(a, R.id.tv_vip_level_value));
        assertEquals("0天", text(a, R.id.tv_vip_days_value));

        // An empty name must be refused at once; a real name is awaited, since its success toast
        // comes later.
        rename(a, "");
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        rename(a, "小明");
        await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("小明", text(a, R.id.tv_name_value));
        assertEquals("小明", UlUserManager.getInstance().getUserName());

        click(a, R.id.tv_sign_out);
        assertTrue(a.isFinishing());
        assertFalse(UlUserManager.getInstance().isSignIn());
    }

    @Test
    public void changesThePortraitThroughTheGalleryAndUCrop() throws Exception {
        UlUserManager.getInstance().toUser(host());
        UlUserActivity a = next(UlUserActivity.class);
        click(a, R.id.tv_header);
        UlHeaderDialog dialog = (UlHeaderDialog) ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tv_xiangce));
        Intent pick = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", pick.getComponent().getClassName());

        // The picked file must exist on disk, and the LocalMedia carries its path both as path and
        // as the Android Q path, so either field the page reads points at a real file.
        File photo = new File(a.getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setAndroidQToPath(photo.getPath());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));

        Intent crop = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.getComponent().getClassName());
        // The output URI comes from the intent the page built for UCrop. The test writes bytes
        // there instead of UCrop, then expects that path to become the manager's header.
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Files.write(new File(out.getPath()).toPath(), new byte[]{4, 5, 6});
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        assertEquals(out.getPath(), UlUserManager.getInstance().getHeader());

        // Opening the log-off page must also finish the user page.
        click(a, R.id.tv_log_off);
        next(UlLogOffActivity.class);
        assertTrue(a.isFinishing());
    }

    private static void rename(UlUserActivity a, String name) {
        click(a, R.id.tv_name);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
