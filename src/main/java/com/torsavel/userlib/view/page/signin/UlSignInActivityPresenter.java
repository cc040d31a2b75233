/*
 * Drives sign-in along three routes that meet in doSignIn: phone and password, an authorization
 * code, and a bare token in signinByAli. Each route builds a JSON body, doSignIn posts it, and on
 * success the session is written to ulSpHelper. The code route is driven by events: takeView
 * registers a receiver for two actions, a success action carries a code that getToken exchanges
 * for an access token and openid, and signInByWx then signs in with them. The view field is set in
 * takeView and cleared in dropView, and async callbacks check it before touching the screen.
 */
package com.torsavel.userlib.view.page.signin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.torsavel.userlib.UlUserManager;
import com.torsavel.userlib.data.source.net.UlMainNetService;
import com.torsavel.userlib.data.source.net.UlWxNetService;
import com.torsavel.userlib.util.UlAesUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UlSignInActivityPresenter extends UlSignInActivityContract.Presenter {
    private static final String TAG = UlSignInActivityPresenter.class.getSimpleName();

    /**
     * This is null before takeView and after dropView, and each UI call made from a callback is
     * guarded against that.
     */
    private UlSignInActivityContract.View view;

    public UlSignInActivityPresenter(Context context) {
        super(context);
    }

    @Override
    public void takeView(UlSignInActivityContract.View view, Bundle extra) {
        this.view = view;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.torsavel.userlib.wxapi.UlWXEntryActivity.get_info_ok");
        intentFilter.addAction("com.torsavel.userlib.wxapi.UlWXEntryActivity.get_info_error");
        // The receiver is registered through the view, so it lives as long as the activity, and
        // dropView must undo it.
        view.registerReceiver(receiver, intentFilter);
        init();
    }

    @Override
    public void dropView() {
        // This relies on takeView having run first. A second call, or a call before takeView, hits
        // a null view.
        view.unregisterReceiver(receiver);
        view = null;
    }

    private void init() {
        if (view != null) {
            // This pre-fills the phone saved by the last successful doSignIn.
            view.showPhone(ulSpHelper.getPhone());
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }

            // Actions other than the two registered ones fall through and are ignored.
            switch (action) {
                case "com.torsavel.userlib.wxapi.UlWXEntryActivity.get_info_ok":
                    String code = intent.getStringExtra("code");
                    getToken(code);
                    break;

                case "com.torsavel.userlib.wxapi.UlWXEntryActivity.get_info_error":
                    if (view != null) {
                        view.showMessage("微信请求失败");
                    }
                    break;
            }
        }
    };

    private void getToken(String code) {
        // The code is exchanged using the grant type "authorization_code" and the app id and
        // secret from UlUserManager. The network call runs on the io scheduler and the callbacks
        // run on the main thread.
        wxRetrofit.create(UlWxNetService.class).getToken(UlUserManager.getInstance().getWxId(), UlUserManager.getInstance().getWxSecret(), code, "authorization_code")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (view != null) {
                            view.showLoading();
                        }
                    }

                    @Override
                    public void onNext(JsonObject jo) {
                        if (view != null) {
                            view.cancelLoading();
                            // A refused code answers an error object with no token.
                            if (!jo.has("access_token")) {
                                view.showMessage("微信请求失败");
                                return;
                            }
                            // Both token and openid are taken from the same response and passed
                            // straight on to the sign-in request.
                            String token = jo.get("access_token").getAsString();
                            String openId = jo.get("openid").getAsString();
                            signInByWx(token, openId);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.cancelLoading();
                            view.showMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void signInByWx(String access, String open) {
        // If building the JSON fails, json stays an empty string and the request is still sent.
        // The same applies in the other two builders below.
        String json = "";
        try {
            JSONObject jo = new JSONObject();
            // type 4 together with third_type 1 marks this body as the code-based third-party
            // route, as opposed to type 5 in signinByAli.
            jo.put("type", 4);
            jo.put("third_type", 1);
            jo.put("account", open);
            jo.put("third_token", access);
            json = jo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doSignIn(json);
    }

    @Override
    void signinByAli(String token) {
        String json = "";
        try {
            JSONObject jo = new JSONObject();
            jo.put("type", 5);
            jo.put("access_token", token);
            json = jo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doSignIn(json);
    }

    @Override
    public void commit(String phone, String pwd) {
        // Phone and password are each encrypted with UlAesUtil using the net app id. is_encrypt
        // set to 1 flags this, while app_id itself is sent in plain text. This body has no "type"
        // field, unlike the other two routes.
        String phoneAes = UlAesUtil.encrypt(phone, UlUserManager.getInstance().getNetAppId());
        String pwdAes = UlAesUtil.encrypt(pwd, UlUserManager.getInstance().getNetAppId());

        String json = "";
        try {
            JSONObject jo = new JSONObject();
            jo.put("account", phoneAes);
            jo.put("password", pwdAes);
            jo.put("is_encrypt", 1);
            jo.put("app_id", UlUserManager.getInstance().getNetAppId());
            json = jo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        doSignIn(json);
    }

    private void doSignIn(String json) {
        // Every sign-in route ends here, sending the JSON string as an application/json request
        // body.
        mainRetrofit.create(UlMainNetService.class).signIn(RequestBody.create(MediaType.parse("application/json"), json))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (view != null) {
                            view.showLoading();
                        }
                    }

                    @Override
                    public void onNext(JsonObject jo) {
                        if (view != null) {
                            view.cancelLoading();
                        }
                        // Parsing and storage happen even when the view is already null, so a
                        // response that arrives after dropView still updates ulSpHelper.
                        if (jo.get("code").getAsInt() == 200) {
                            String token = jo.get("data").getAsJsonObject().get("token").getAsString();
                            int id = jo.get("data").getAsJsonObject().get("userInfo").getAsJsonObject().get("user_id").getAsInt();
                            String phone = jo.get("data").getAsJsonObject().get("userInfo").getAsJsonObject().get("phone").getAsString();
                            String name = jo.get("data").getAsJsonObject().get("userInfo").getAsJsonObject().get("user_name").getAsString();
                            boolean activePhone = jo.get("data").getAsJsonObject().get("userInfo").getAsJsonObject().get("phone_active").getAsBoolean();
                            int vt = jo.get("data").getAsJsonObject().get("userInfo").getAsJsonObject().get("vip_info").getAsJsonObject().get("vip_type").getAsInt();
                            int vs = jo.get("data").getAsJsonObject().get("userInfo").getAsJsonObject().get("vip_info").getAsJsonObject().get("status").getAsInt();
                            int vd = jo.get("data").getAsJsonObject().get("userInfo").getAsJsonObject().get("vip_info").getAsJsonObject().get("days").getAsInt();
                            String shareId = jo.get("data").getAsJsonObject().get("userInfo").getAsJsonObject().get("share_id").getAsString();
                            // The session fields are written before the VIP check, so the token
                            // and profile are stored even when the user is sent to bind.
                            // setAlreadyCoupon is reset to false on every successful sign-in.
                            ulSpHelper.setShareId(shareId);
                            ulSpHelper.setToken(token);
                            ulSpHelper.setUserId(id);
                            ulSpHelper.setPhone(phone);
                            ulSpHelper.setName(name);
                            ulSpHelper.setAlreadyCoupon(false);
                            // When status is 1, the VIP type and days are stored. For example,
                            // status 1 with days 30 and an inactive phone shows the activation
                            // message and calls toBind instead of succeed. Status 1 with days 0
                            // falls through to succeed. Any other status stores type 0 and days
                            // -1.
                            if (vs == 1) {
                                ulSpHelper.setVipType(vt);
                                ulSpHelper.setVipDays(vd);
                                if (!activePhone && vd > 0) {
                                    if (view != null) {
                                        view.showMessage("登录成功，请激活手机号");
                                        view.toBind();
                                    }
                                    return;
                                }

                            } else {
                                ulSpHelper.setVipType(0);
                                ulSpHelper.setVipDays(-1);
                            }
                            if (view != null) {
                                view.showMessage("登录成功");
                                view.succeed();
                            }

                        } else {
                            // For non-200 codes the server's "msg" text is shown as is.
                            String msg = jo.get("msg").getAsString();
                            if (view != null) {
                                view.showMessage(msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.cancelLoading();
                            view.showMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void pauseView() {
    }

    @Override
    public void resumeView() {
    }
}
