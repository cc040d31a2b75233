/*
 * Covers three ways the sign-in page reaches a session: the phone and password form, a WeChat auth
 * answer, and a WeChat sign-in for an account made VIP without an active phone, which must go on
 * to UlBindActivity. weChatAnswers builds an ERR_OK SendAuth.Resp carrying the given code and
 * hands it straight to a new UlWXEntryActivity.
 */
package com.torsavel.userlib.view.page.signin;

import static com.torsavel.userlib.view.page.UlPages.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.torsavel.userlib.R;
import com.torsavel.userlib.UlUserManager;
import com.torsavel.userlib.stub.UlStubServer;
import com.torsavel.userlib.view.page.bind.UlBindActivity;
import com.torsavel.userlib.wxapi.UlWXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UlSignInActivityTest {

    @Before
    public void setUp() {
        fresh();
    }

    @Test
    public void signsInWithThePassword() {
        signUp("13800000001", "secret1");
        sp().setToken("");
        UlSignInActivity a = Robolectric.buildActivity(UlSignInActivity.class).setup().get();
        // The phone from signUp must be prefilled even with the token emptied, which is why the
        // field is cleared first to reach the missing-phone toast.
        assertEquals("13800000001", text(a, R.id.et_phone));
        type(a, R.id.et_phone, "");
        click(a, R.id.tv_commit);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_phone, "13800000001");
        click(a, R.id.tv_commit);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        type(a, R.id.et_pwd, "wrong");
        click(a, R.id.tv_commit);
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UlUserManager.getInstance().isSignIn());

        type(a, R.id.et_pwd, "secret1");
        click(a, R.id.tv_commit);
        await(a::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(UlUserManager.getInstance().isSignIn());
        assertEquals("S" + sp().getUserId(), sp().getShareId());
    }

    @Test
    public void weChatsAnswerSignsIn() {
        UlSignInActivity a = Robolectric.buildActivity(UlSignInActivity.class).setup().get();
        // no WeChat app here: the auth request goes nowhere, WeChat's answer is handed in below
        click(a, R.id.iv_wx);

        // a code that WeChat's token service refuses: its answer is an error object
        weChatAnswers("");
        await(() -> "微信请求失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UlUserManager.getInstance().isSignIn());
        ShadowToast.reset();

        // ShadowToast.reset() above clears the earlier failure toast, so the await below can only
        // pass on the toast raised by this denied answer.
        UlWXEntryActivity entry = Robolectric.buildActivity(UlWXEntryActivity.class, new Intent()).get();
        SendAuth.Resp denied = new SendAuth.Resp();
        denied.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        entry.onResp(denied);
        await(() -> "微信请求失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(entry.isFinishing());

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wxcode1";
        entry = Robolectric.buildActivity(UlWXEntryActivity.class, new Intent()).get();
        entry.onResp(resp);
        // Success is checked in two steps. First, the entry activity must broadcast get_info_ok
        // carrying the WeChat code. Then the waiting sign-in page must finish with a session named
        // 微信用户 followed by the user id.
        List<Intent> broadcasts = shadowOf(a.getApplication()).getBroadcastIntents();
        Intent sent = broadcasts.get(broadcasts.size() - 1);
        assertEquals("com.torsavel.userlib.wxapi.UlWXEntryActivity.get_info_ok", sent.getAction());
        assertEquals("wxcode1", sent.getStringExtra("code"));
        await(a::isFinishing);
        assertTrue(UlUserManager.getInstance().isSignIn());
        assertEquals("微信用户" + sp().getUserId(), sp().getName());
    }

    @Test
    public void vipWithoutActivePhoneGoesToBind() {
        UlSignInActivity a = Robolectric.buildActivity(UlSignInActivity.class).setup().get();
        weChatAnswers("wxcode2");
        await(a::isFinishing);
        // The first WeChat sign-in creates the account for code wxcode2, so makeVip, keyed by
        // wx-wxcode2, can only run after it has finished.
        UlStubServer.makeVip("wx-wxcode2", 30);

        // A second sign-in with the same code lets the page see the VIP status; this account never
        // activated a phone, so the page must ask for activation and start UlBindActivity.
        a = Robolectric.buildActivity(UlSignInActivity.class).setup().get();
        weChatAnswers("wxcode2");
        await(a::isFinishing);
        assertEquals("登录成功，请激活手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(UlBindActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(UlUserManager.getInstance().isVip());
    }

    private static void weChatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        Robolectric.buildActivity(UlWXEntryActivity.class, new Intent()).get().onResp(resp);
    }
}
