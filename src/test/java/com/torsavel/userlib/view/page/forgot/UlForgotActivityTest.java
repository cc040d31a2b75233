/*
 * Runs a password reset started from the sign-in page and proves it by signing in with the new
 * password on that same sign-in page. The forgot page must come up holding the phone the sign-in
 * page had. The code is taken from UlStubServer.lastCode once the "已发送" toast shows.
 */
package com.torsavel.userlib.view.page.forgot;

import static com.torsavel.userlib.view.page.UlPages.*;
import static org.junit.Assert.*;

import com.torsavel.userlib.R;
import com.torsavel.userlib.UlUserManager;
import com.torsavel.userlib.stub.UlStubServer;
import com.torsavel.userlib.view.page.signin.UlSignInActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UlForgotActivityTest {

    @Before
    public void setUp() {
        fresh();
    }

    @Test
    public void resetsThePasswordAndTheNewOneSignsIn() {
        signUp("13800000001", "old");
        // setToken("") is called so that the final isSignIn assertion can only pass through the
        // sign-in made with the new password.
        sp().setToken("");
        UlSignInActivity signIn = Robolectric.buildActivity(UlSignInActivity.class).setup().get();
        click(signIn, R.id.tv_forgot);
        UlForgotActivity a = next(UlForgotActivity.class);
        assertEquals("13800000001", text(a, R.id.et_phone));

        click(a, R.id.tv_get_code);
        assertEquals("60s", text(a, R.id.tv_get_code));
        assertFalse(a.findViewById(R.id.tv_get_code).isEnabled());
        // the reply is shown before the next toast is read
        await(() -> "已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(a, R.id.et_pwd, "new");
        // The new password is typed but no code yet, so this submit must be refused with the
        // enter-the-code toast.
        click(a, R.id.tv_commit);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_code, UlStubServer.lastCode("13800000001"));
        click(a, R.id.tv_commit);
        await(a::isFinishing);

        type(signIn, R.id.et_pwd, "new");
        click(signIn, R.id.tv_commit);
        await(signIn::isFinishing);
        assertTrue(UlUserManager.getInstance().isSignIn());
    }
}
