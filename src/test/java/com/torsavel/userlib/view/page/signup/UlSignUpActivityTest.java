/*
 * Steps the sign-up page through its local checks in the order it applies them: no phone, phones
 * that differ, no password, passwords that differ. A valid form must then finish the page, store
 * the phone and sign the user in.
 */
package com.torsavel.userlib.view.page.signup;

import static com.torsavel.userlib.view.page.UlPages.*;
import static org.junit.Assert.*;

import com.torsavel.userlib.R;
import com.torsavel.userlib.UlUserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UlSignUpActivityTest {

    @Before
    public void setUp() {
        fresh();
    }

    @Test
    public void signsUpStoresTheSessionAndCloses() {
        UlSignUpActivity a = Robolectric.buildActivity(UlSignUpActivity.class).setup().get();
        // Every field is still empty, so only the first check in order, the phone, is reported.
        click(a, R.id.tv_commit);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_phone, "13800000001");
        type(a, R.id.et_phone_again, "13800000002");
        click(a, R.id.tv_commit);
        assertEquals("两次输入手机号不一致", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_phone_again, "13800000001");
        click(a, R.id.tv_commit);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_pwd, "secret1");
        type(a, R.id.et_pwd_again, "secret2");
        click(a, R.id.tv_commit);
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        // Every refusal so far is shown without waiting and must keep the page open; only the
        // valid submit below is awaited.
        assertFalse(a.isFinishing());

        type(a, R.id.et_pwd_again, "secret1");
        click(a, R.id.tv_commit);
        await(a::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000001", sp().getPhone());
        assertTrue(UlUserManager.getInstance().isSignIn());
    }
}
