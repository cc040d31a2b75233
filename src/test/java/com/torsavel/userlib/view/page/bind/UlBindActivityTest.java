/*
 * Drives the phone-binding page for an account made by signUp, from input checks to success. An
 * empty phone is refused with a toast, and a valid one turns the code button into a disabled 60s
 * countdown. The test then enters the code read from UlStubServer.lastCode and waits for the page
 * to finish with the activation toast.
 */
package com.torsavel.userlib.view.page.bind;

import static com.torsavel.userlib.view.page.UlPages.*;
import static org.junit.Assert.*;

import com.torsavel.userlib.R;
import com.torsavel.userlib.stub.UlStubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UlBindActivityTest {

    @Before
    public void setUp() {
        fresh();
    }

    @Test
    public void bindsThePhoneWithItsCode() {
        signUp("13800000001", "secret1");
        UlBindActivity a = Robolectric.buildActivity(UlBindActivity.class).setup().get();
        type(a, R.id.et_phone, "");
        click(a, R.id.tv_get_code);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_phone, "13800000001");
        click(a, R.id.tv_get_code);
        assertEquals("60s", text(a, R.id.tv_get_code));
        assertFalse(a.findViewById(R.id.tv_get_code).isEnabled());
        await(() -> "已发送".equals(ShadowToast.getTextOfLatestToast()));
        click(a, R.id.tv_commit);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // The code is read only after the "已发送" toast was awaited, because that toast answers the
        // request that issued the code.
        type(a, R.id.et_code, UlStubServer.lastCode("13800000001"));
        click(a, R.id.tv_commit);
        await(a::isFinishing);
        assertEquals("激活成功", ShadowToast.getTextOfLatestToast());
    }
}
