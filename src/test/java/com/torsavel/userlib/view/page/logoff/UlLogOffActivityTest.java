/*
 * Closes a signed-up account through the log-off page. Its contract link must open
 * UlZhuxiaoActivity, and a code is requested and entered. A submit without a password is refused.
 * The full submit must finish the page, show the "注销成功" toast and leave no signed-in user, with
 * sp().getUserId() at -1.
 */
package com.torsavel.userlib.view.page.logoff;

import static com.torsavel.userlib.view.page.UlPages.*;
import static org.junit.Assert.*;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.torsavel.userlib.R;
import com.torsavel.userlib.UlUserManager;
import com.torsavel.userlib.stub.UlStubServer;
import com.torsavel.userlib.view.page.common.UlZhuxiaoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UlLogOffActivityTest {

    @Before
    public void setUp() {
        fresh();
    }

    @Test
    public void closesTheAccountAndClearsTheSession() {
        signUp("13800000001", "secret1");
        UlLogOffActivity a = Robolectric.buildActivity(UlLogOffActivity.class).setup().get();
        TextView contract = a.findViewById(R.id.tv_contract);
        Spanned spanned = (Spanned) contract.getText();
        // Only the first clickable span is used, so the contract text must hold at least one.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(contract);
        next(UlZhuxiaoActivity.class);

        click(a, R.id.tv_get_code);
        // the reply is shown before the next toast is read
        await(() -> "已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(a, R.id.et_code, UlStubServer.lastCode("13800000001"));
        click(a, R.id.tv_commit);
        // The code is already entered here, so the missing password is what refuses this submit.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_pwd, "secret1");
        click(a, R.id.tv_commit);
        await(a::isFinishing);
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertFalse(UlUserManager.getInstance().isSignIn());
        assertEquals(-1, sp().getUserId());
    }
}
