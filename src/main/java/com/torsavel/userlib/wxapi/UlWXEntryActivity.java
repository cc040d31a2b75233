/*
 * Receives WeChat's callback intents and turns the answer to a sign-in auth request into a
 * broadcast. The WeChat API object is built with the app id from the UlUserManager singleton, and
 * the incoming intent is handed to handleIntent with this activity as the handler. If WeChat does
 * not accept the intent, or sends a request instead of a response, the screen closes. A successful
 * auth response carries the "code" extra; any other error code sends the error action with no
 * extras.
 */
package com.torsavel.userlib.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torsavel.userlib.UlUserManager;

/**
 * WeChat opens this screen (through the <package>.wxapi.WXEntryActivity alias) with its answer to
 * the sign-in's auth request. The answer goes on to UlSignInActivityPresenter as a broadcast.
 */
public class UlWXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once here and reused by onNewIntent, so a later intent is read with the id held
        // when the screen was first created.
        iwxapi = WXAPIFactory.createWXAPI(this, UlUserManager.getInstance().getWxId(), false);
        if (!iwxapi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return this newest intent instead of the one the
        // activity was created with.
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
        // Only auth responses are broadcast; any other response type falls through and just closes
        // the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                Intent intent = new Intent("com.torsavel.userlib.wxapi.UlWXEntryActivity.get_info_ok");
                // The cast relies on the COMMAND_SENDAUTH check above.
                intent.putExtra("code", ((SendAuth.Resp) resp).code);
                sendBroadcast(intent);
            } else {
                // Any code other than ERR_OK, including a user cancel or denial, lands here.
                sendBroadcast(new Intent("com.torsavel.userlib.wxapi.UlWXEntryActivity.get_info_error"));
            }
        }
        // Runs on every path, so the screen never stays open after WeChat's answer.
        finish();
    }
}
