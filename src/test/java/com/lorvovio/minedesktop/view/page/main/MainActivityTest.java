/*
 * Checks the launcher screen end to end under Robolectric. The stub server is started,
 * MainActivity is built through setup, and the main looper is idled before any view is read. Two
 * parallel arrays pair each entry view with the activity class it must start. Each entry is
 * checked for visibility, clicked, and its started intent compared by class name. Finally the
 * whole window is drawn into a bitmap and saved as a PNG.
 */
package com.lorvovio.minedesktop.view.page.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lorvovio.minedesktop.R;
import com.lorvovio.minedesktop.view.page.widget.bushu.BushuActivity;
import com.lorvovio.minedesktop.view.page.widget.daoshu.DaoshuActivity;
import com.lorvovio.minedesktop.view.page.widget.shizhong.ShizhongActivity;
import com.lorvovio.minedesktop.view.page.widget.zhaopian.ZhaopianActivity;
import com.torsavel.userlib.stub.UlStubServer;
import com.torsavel.userlib.view.page.common.UlWebActivity;
import com.torsavel.userlib.view.page.signin.UlSignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Launch: the app starts on its launcher screen, shows its entries and each opens its screen. The
 * README's start command runs this test; it writes the screen to target/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class MainActivityTest {

    @Test
    public void launchShowsEntriesThatOpenTheirScreens() throws Exception {
        // Started before the activity is built, so the server is already running while the
        // launcher screen sets itself up.
        UlStubServer.ensureStarted();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs tasks posted to the main looper during setup, so the entries are in their settled
        // state before they are checked.
        shadowOf(Looper.getMainLooper()).idle();

        // Index i here pairs with opens[i]; both arrays hold eight entries, and the loop runs over
        // ids.length.
        int[] ids = {R.id.tv_zhaopian, R.id.tv_daoshu, R.id.tv_shizhong, R.id.tv_bushu,
                R.id.tv_user, R.id.tv_vip, R.id.tv_yinsi, R.id.tv_xieyi};
        // The two user entries both lead to sign-in, and the last two entries share the web
        // screen.
        Class<?>[] opens = {ZhaopianActivity.class, DaoshuActivity.class, ShizhongActivity.class,
                BushuActivity.class, UlSignInActivity.class, UlSignInActivity.class,
                UlWebActivity.class, UlWebActivity.class};
        for (int i = 0; i < ids.length; i++) {
            TextView entry = activity.findViewById(ids[i]);
            assertEquals(View.VISIBLE, entry.getVisibility());
            entry.performClick();
            // Each call takes the next started intent, so every iteration sees only what its own
            // click started; if a click starts nothing, this is null and the next line throws.
            Intent started = shadowOf(activity).getNextStartedActivity();
            // The entry's label is the failure message, which names the entry that opened the
            // wrong screen.
            assertEquals(entry.getText().toString(), opens[i].getName(), started.getComponent().getClassName());
        }

        View root = activity.getWindow().getDecorView();
        // The native graphics mode set on the class makes draw fill this bitmap with real pixels
        // at the size the w360dp-h640dp qualifiers give the window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // The path is relative to the working directory; if target/ does not exist,
        // FileOutputStream throws and the test fails after its assertions have passed.
        try (FileOutputStream out = new FileOutputStream(new File("target/launcher.png"))) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
