/*
 * Checks the VIP page reached the way a signed-out user meets a paid feature: checkPay opens
 * sign-in, and after signing in the VIP page follows with its goods and a coupon dialog. setUp
 * waits until the goods adapter holds three items and three rows are laid out, so rows can be
 * clicked by index. answer feeds WeChat pay results to UlWXPayEntryActivity and requires it to
 * finish.
 */
package com.torsavel.userlib.view.page.vip;

import static com.torsavel.userlib.view.page.UlPages.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.torsavel.userlib.R;
import com.torsavel.userlib.UlUserManager;
import com.torsavel.userlib.view.custom.UlCouponGetDialog;
import com.torsavel.userlib.view.page.bind.UlBindActivityPresenter;
import com.torsavel.userlib.view.page.signin.UlSignInActivity;
import com.torsavel.userlib.wxapi.UlWXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UlVipActivityTest {

    private UlVipActivity page;

    @Before
    public void setUp() {
        fresh();
        signUp("13800000001", "secret1");
        sp().setToken("");
        // a paid feature while signed out: sign-in opens, then the VIP page
        new UlBindActivityPresenter(app()).checkPay(host(), "素材", () -> {
            throw new AssertionError("not a VIP");
        });
        UlSignInActivity signIn = next(UlSignInActivity.class);
        type(signIn, R.id.et_pwd, "secret1");
        click(signIn, R.id.tv_commit);
        await(signIn::isFinishing);
        page = next(UlVipActivity.class);
        RecyclerView goods = page.findViewById(R.id.rv_goods);
        // Both counts are awaited because an adapter count alone does not mean the rows exist for
        // getChildAt.
        await(() -> goods.getAdapter().getItemCount() == 3 && goods.getChildCount() == 3);
    }

    @Test
    public void sellsTheGoodsWithTheClaimedCoupon() {
        assertEquals("会员可使用全部小部件与素材", text(page, R.id.tv_vip_content));
        assertEquals("实付：¥98.00", text(page, R.id.tv_pay));
        UlCouponGetDialog dialog = (UlCouponGetDialog) ShadowDialog.getLatestDialog();
        assertEquals("新人优惠券", ((TextView) dialog.findViewById(R.id.tv_name)).getText().toString());
        click(dialog.findViewById(R.id.iv_get_coupon));
        await(() -> text(page, R.id.tv_coupon).startsWith("领取优惠券后仅需¥78.00"));

        RecyclerView goods = page.findViewById(R.id.rv_goods);
        // Picking the second row with the claimed coupon must switch the coupon line to
        // coupon-used and the amount from ¥98.00 to ¥28.00.
        click(goods.getChildAt(1).findViewById(R.id.layout_item));
        assertEquals("已使用优惠券", text(page, R.id.tv_coupon));
        assertEquals("实付：¥28.00", text(page, R.id.tv_pay));

        // no WeChat app here: the pay request goes nowhere, WeChat's answers are handed in below
        click(page, R.id.tv_wx);
        // The cancel answer must raise the payment-failed toast; only the later ERR_OK answer is
        // awaited to close the page.
        answer(BaseResp.ErrCode.ERR_USER_CANCEL);
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        answer(BaseResp.ErrCode.ERR_OK);
        // the stand-in answers unpaid: the page closes and the user is still no VIP
        await(page::isFinishing);
        assertFalse(UlUserManager.getInstance().isVip());
    }

    @Test
    public void aFailedAlipayPaymentShowsTheFailure() {
        click(page, R.id.tv_zfb);
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // Unlike the WeChat flow, a failed Alipay payment must leave the page open.
        assertFalse(page.isFinishing());
        assertFalse(UlUserManager.getInstance().isVip());
    }

    private static void answer(int errCode) {
        UlWXPayEntryActivity entry = Robolectric.buildActivity(UlWXPayEntryActivity.class, new Intent()).get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
    }
}
