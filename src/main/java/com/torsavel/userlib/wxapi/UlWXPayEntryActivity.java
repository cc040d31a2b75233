/*
 * Receives WeChat's callback intents and turns the result of a pay request into one of two
 * broadcasts. The WeChat API object is built with the app id from the UlUserManager singleton, and
 * each incoming intent is passed to handleIntent with this activity as the handler. An intent
 * WeChat rejects, or a request from WeChat, just closes the screen. Neither broadcast carries
 * extras; success or failure is told only by the action.
 */
package com.torsavel.userlib.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torsavel.userlib.UlUserManager;

/**
 * WeChat opens this screen (through the <package>.wxapi.WXPayEntryActivity alias) with the result
 * of a pay request. The result goes on to UlVipActivityPresenter as a broadcast.
 */
public class UlWXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once here and reused by onNewIntent, so every callback is read with the id held at
        // creation.
        iwxapi = WXAPIFactory.createWXAPI(this, UlUserManager.getInstance().getWxId(), false);
        if (!iwxapi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent() reflects the latest callback.
        setIntent(intent);
        if (!iwxapi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other types broadcast nothing and only close the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                sendBroadcast(new Intent("com.torsavel.userlib.wxapi.UlWXPayEntryActivity.pay_ok"));
            } else {
                // Every non-OK code, including a user cancel, sends the same error action.
                sendBroadcast(new Intent("com.torsavel.userlib.wxapi.UlWXPayEntryActivity.pay_error"));
            }
        }
        finish();
    }
}
