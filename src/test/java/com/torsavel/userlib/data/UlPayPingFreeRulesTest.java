/*
 * Writes feature values straight into UlSPHelper and reads them back through a
 * UlSignUpActivityPresenter, counting how often the action callback runs. UlTestSupport.restart
 * between steps drops the cached singletons, so a new presenter must read the values back from
 * storage. Started screens are checked by popping one intent at a time.
 */
package com.torsavel.userlib.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.torsavel.userlib.data.source.other.UlGlobal;
import com.torsavel.userlib.data.source.sharedpreferences.UlSPHelper;
import com.torsavel.userlib.view.page.UlBasePresenter;
import com.torsavel.userlib.view.page.signin.UlSignInActivity;
import com.torsavel.userlib.view.page.signup.UlSignUpActivityPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The feature values UlUserManager.checkKey stores, as UlBasePresenter reads them. */
@RunWith(RobolectricTestRunner.class)
public class UlPayPingFreeRulesTest {
    private Application app;
    private AppCompatActivity activity;
    private UlSPHelper sp;
    private int done;
    /**
     * Counts how many times a check let the action run.
     */
    private final UlBasePresenter.PayCallback callback = () -> done++;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        UlTestSupport.initUserLib(app);
        sp = UlSPHelper.getInstance(app);
        // -1 VIP days is the same value fresh() uses for a device with no one signed in.
        sp.setVipDays(-1);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Each call pops the next started intent, so each assertion sees only what the last check
     * started, or null if nothing was started.
     */
    private String nextStarted() {
        android.content.Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void freeUsesRunUpToTheStoredLimitAcrossARestartThenSignInIsAsked() throws Exception {
        // as checkKey leaves them when the server sends no NOPAY and no freetime
        sp.setNoPay("");
        sp.setFreeTime("");
        UlBasePresenter<?> presenter = new UlSignUpActivityPresenter(app);
        assertTrue(presenter.isPayOpen());
        // An empty free-time value gives no free uses, so the action is held, sign-in opens, and
        // the feature name is stored under to_vip.
        presenter.checkPayWidthFreeTime(activity, "素材", callback);
        assertEquals(0, done);
        assertEquals(UlSignInActivity.class.getName(), nextStarted());
        assertEquals("素材", UlGlobal.map.get("to_vip"));

        // With a limit of 2, one use happens here and one after the restart, then the next call is
        // refused, so the used count outlives the singletons.
        sp.setFreeTime("2");
        presenter.checkPayWidthFreeTime(activity, "素材", callback);
        assertEquals(1, done);
        assertEquals(null, nextStarted());

        UlTestSupport.restart();
        presenter = new UlSignUpActivityPresenter(app);
        presenter.checkPayWidthFreeTime(activity, "素材", callback);
        assertEquals(2, done);
        presenter.checkPayWidthFreeTime(activity, "素材", callback);
        assertEquals(2, done);
        assertEquals(UlSignInActivity.class.getName(), nextStarted());

        // NOPAY turns paying off: the action runs without a free use or sign-in
        sp.setNoPay("1");
        // The new NOPAY value is read only by a presenter built after the restart.
        UlTestSupport.restart();
        presenter = new UlSignUpActivityPresenter(app);
        assertFalse(presenter.isPayOpen());
        presenter.checkPay(activity, "素材", callback);
        assertEquals(3, done);
        assertEquals(null, nextStarted());
    }

    @Test
    public void storedPingValueOpensTheDialogWithItsTexts() throws Exception {
        // With an empty ping value, checkPing runs the action at once.
        sp.setNoPay("");
        sp.setPing("");
        UlBasePresenter<?> presenter = new UlSignUpActivityPresenter(app);
        presenter.checkPing(activity, "时钟", callback);
        assertEquals(1, done);

        sp.setPing("{\"title\":\"给个好评\",\"msg\":\"好评后继续使用\",\"left\":\"开通会员\",\"right\":\"去评价\"}");
        UlTestSupport.restart();
        presenter = new UlSignUpActivityPresenter(app);
        assertTrue(presenter.isPingOpen());
        presenter.checkPing(activity, "时钟", callback);
        // Idles the main looper so anything checkPing posted has run before the dialog is read;
        // the action stays held.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, done);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("好评后继续使用", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The JSON's right text goes on the positive button and its left text on the negative one.
        assertEquals("去评价", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("开通会员", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        // the left button asks for sign-in while paying is on
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets the click's work run; to_vip then holds the feature name joined to a left-button
        // label.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("时钟-评论左按钮", UlGlobal.map.get("to_vip"));
    }
}
