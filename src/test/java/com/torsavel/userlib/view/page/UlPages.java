package com.torsavel.userlib.view.page;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torsavel.userlib.R;
import com.torsavel.userlib.data.source.file.UlFileManager;
import com.torsavel.userlib.data.source.other.UlGlobal;
import com.torsavel.userlib.data.source.sharedpreferences.UlSPHelper;
import com.torsavel.userlib.stub.UlStubServer;
import com.torsavel.userlib.view.page.signup.UlSignUpActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** What the screen tests share: a clean start against the stand-in server, typing, clicking, waiting. */
public final class UlPages {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static UlSPHelper sp() {
        return UlSPHelper.getInstance(app());
    }

    /** A screen of the host app, to start the library's screens from. */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The stand-in server runs empty, and nobody is signed in on the device. */
    public static void fresh() {
        UlStubServer.ensureStarted();
        UlStubServer.reset();
        UlSPHelper sp = sp();
        sp.setToken("");
        sp.setPhone("");
        sp.setName("");
        sp.setShareId("");
        sp.setUserId(-1);
        sp.setVipType(0);
        sp.setVipDays(-1);
        sp.setHeader("");
        sp.setNoPay("");
        sp.setPing("");
        sp.setFreeTime("");
        sp.setAlreadyPing(false);
        sp.setAlreadyCoupon(false);
        UlFileManager.getInstance(app()).setFreeCount(0);
        UlGlobal.map.clear();
    }

    /** Runs the main looper until done holds, while the Rx io threads talk to the server. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void click(View view) {
        view.performClick();
        // ButterKnife's debouncing listener takes the next click only after the main looper ran
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app started (from any screen), now started for real. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("did not start " + type.getSimpleName() + ": " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Signs a new user up through the sign-up screen; the session is stored. */
    public static void signUp(String phone, String pwd) {
        UlSignUpActivity a = Robolectric.buildActivity(UlSignUpActivity.class).setup().get();
        type(a, R.id.et_phone, phone);
        type(a, R.id.et_phone_again, phone);
        type(a, R.id.et_pwd, pwd);
        type(a, R.id.et_pwd_again, pwd);
        click(a, R.id.tv_commit);
        await(a::isFinishing);
    }

    private UlPages() {
    }
}
