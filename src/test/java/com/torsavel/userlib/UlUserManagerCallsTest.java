/*
 * Calls UlUserManager against UlStubServer, and every test begins with fresh(). Feature keys set
 * on the server reach the device through checkKey. The tests check the pay, free-use, ping and
 * navigation calls by counting callback runs and by taking started screens with next. The private
 * helpers turn the asynchronous checkKey and refreshUser calls into a flag that await polls while
 * pumping the main looper.
 */
package com.torsavel.userlib;

import static com.torsavel.userlib.view.page.UlPages.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.torsavel.userlib.data.source.other.UlGlobal;
import com.torsavel.userlib.stub.UlStubServer;
import com.torsavel.userlib.view.page.signin.UlSignInActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** UlUserManager as a host app calls it; App.onCreate has run init with the config strings. */
@RunWith(RobolectricTestRunner.class)
public class UlUserManagerCallsTest {

    private final UlUserManager manager = UlUserManager.getInstance();
    /**
     * Server feature keys are this package name followed by the feature name, such as freetime or
     * PING.
     */
    private final String pkg = "com.lorvovio.minedesktop";

    @Before
    public void setUp() {
        fresh();
    }

    private void checkKey() {
        boolean[] done = {false};
        manager.checkKey(() -> done[0] = true);
        await(() -> done[0]);
    }

    @Test
    public void featureKeysDriveFreeUsesPayAndThePing() {
        assertEquals("MineDesktop", manager.getAppName());
        assertEquals("1001", manager.getNetAppId());
        UlStubServer.setKey(pkg + "freetime", "2");
        UlStubServer.setKey(pkg + "PING", "{\"title\":\"喜欢吗\",\"msg\":\"给个好评吧\",\"left\":\"开通会员\",\"right\":\"去评价\"}");
        checkKey();
        assertTrue(manager.isPayOpen());

        int[] runs = {0};
        // With freetime 2, the first two calls run the action, and the third starts sign-in
        // instead, which next then takes.
        for (int i = 0; i < 3; i++) {
            manager.checkPayWidthFreeTime(host(), "素材", () -> runs[0]++);
        }
        assertEquals(2, runs[0]);
        next(UlSignInActivity.class);
        // With no one signed in, checkPay also starts sign-in and holds the action.
        manager.checkPay(host(), "素材", () -> runs[0]++);
        next(UlSignInActivity.class);

        // With PING set, checkPing shows the dialog built from the JSON and holds the action back,
        // so runs stays 2.
        manager.checkPing(host(), "素材", () -> runs[0]++);
        Dialog ping = ShadowDialog.getLatestDialog();
        assertEquals("给个好评吧", ((TextView) ping.findViewById(android.R.id.message)).getText().toString());
        assertEquals(2, runs[0]);

        // The new key reaches the device only through another checkKey call.
        UlStubServer.setKey(pkg + "NOPAY", "1");
        checkKey();
        manager.checkPay(host(), "素材", () -> runs[0]++);
        manager.toUser(host());
        assertEquals(3, runs[0]);
        // While NOPAY is on, neither the checkPay nor the toUser above started a screen.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    private void refreshUser() {
        boolean[] done = {false};
        manager.refreshUser(host(), new UlUserManager.RefreshUserCallback() {
            public void onRefreshFinish() {
                done[0] = true;
            }

            // This callback is left empty, so only onRefreshFinish ends the wait.
            public void onToBind() {
            }
        });
        await(() -> done[0]);
    }

    @Test
    public void refreshUserStoresTheUserAndAStaleSessionSignsOut() {
        signUp("13800000001", "secret1");
        UlStubServer.makeVip("13800000001", 30);
        refreshUser();
        assertTrue(manager.isVip());
        assertEquals(30, sp().getVipDays());

        // Resetting the server drops the account, so the stored session is refused and the refresh
        // signs the device out with a toast.
        UlStubServer.reset();
        refreshUser();
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(manager.isSignIn());
        assertFalse(manager.isVip());

        // When signed out, both toUser and toVip open sign-in first.
        manager.toUser(host());
        next(UlSignInActivity.class);
        manager.toVip(host());
        next(UlSignInActivity.class);
        // after this sign-in, the VIP page opens
        assertEquals("我的-会员中心", UlGlobal.map.get("to_vip"));
    }
}
