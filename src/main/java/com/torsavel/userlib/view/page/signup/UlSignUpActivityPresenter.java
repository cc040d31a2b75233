/*
 * Sends a sign-up request and turns the reply into a stored session. The view given to takeView is
 * the only link back to the screen; dropView clears it and every callback checks it for null, so a
 * reply that arrives after the screen is gone still saves the session but shows nothing. commit
 * encrypts the phone and password, builds a JSON body, posts it on an IO thread and handles the
 * reply on the main thread. Code 200 saves the token and user fields through ulSpHelper and
 * reports success; any other code shows the server's msg.
 */
package com.torsavel.userlib.view.page.signup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.torsavel.userlib.UlUserManager;
import com.torsavel.userlib.data.source.net.UlMainNetService;
import com.torsavel.userlib.util.UlAesUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UlSignUpActivityPresenter extends UlSignUpActivityContract.Presenter {
    private static final String TAG = UlSignUpActivityPresenter.class.getSimpleName();
    /**
     * Null before takeView and after dropView.
     */
    private UlSignUpActivityContract.View view;

    public UlSignUpActivityPresenter(Context context) {
        super(context);
    }

    @Override
    public void takeView(UlSignUpActivityContract.View view, Bundle intentBundle) {
        this.view = view;
        init();
    }

    @Override
    public void dropView() {
        view = null;
    }

    @Override
    public void pauseView() {

    }

    @Override
    public void resumeView() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

    }

    @Override
    public void commit(String phone, String pwd) {
        //说明：传输的phone和pwd均经AES加密，key为app id
        String phoneAes = UlAesUtil.encrypt(phone, UlUserManager.getInstance().getNetAppId());
        // The same app id serves as the encryption key and also as the plain app_id field of the
        // body.
        String pwdAes = UlAesUtil.encrypt(pwd, UlUserManager.getInstance().getNetAppId());
        UlMainNetService service = mainRetrofit.create(UlMainNetService.class);
        // Starts empty; if building the JSON throws, the request is still sent with this empty
        // string as its body.
        String bodyStr = "";
        try {
            JSONObject body = new JSONObject();
            body.put("type", "2");//注册方式
            body.put("phone", phoneAes);//手机号信息
            // user_name and confirm_phone carry the same encrypted phone value, and
            // confirm_password the same encrypted password, because the screen already compared
            // the two entries.
            body.put("user_name", phoneAes);//用户名
            body.put("confirm_phone", phoneAes);//手机号信息确认
            body.put("confirm_password", pwdAes);//设置密码确认
            body.put("password", pwdAes);//设置密码
            body.put("is_encrypt", 1);//1为加密传输
            body.put("app_id", UlUserManager.getInstance().getNetAppId());
            bodyStr = body.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // subscribeOn moves the network call off the main thread; observeOn brings the callbacks
        // back to it so the view can be touched.
        service.signUp(RequestBody.create(MediaType.parse("application/json"),
                bodyStr)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Loading starts on subscription, before the request goes out; onNext and
                        // onError each cancel it.
                        if (view != null) {
                            view.showLoading();
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (view != null) {
                            view.cancelLoading();
                        }
                        // The server's own code decides success even when the HTTP call itself
                        // succeeds; only 200 counts.
                        int code = jsonObject.get("code").getAsInt();
                        if (code == 200) {//success
                            String token = jsonObject.get("data").getAsJsonObject().get("token").getAsString();
                            int userId = jsonObject.get("data").getAsJsonObject().get("userInfo").getAsJsonObject().get("user_id").getAsInt();
                            String phone = jsonObject.get("data").getAsJsonObject().get("userInfo").getAsJsonObject().get("phone").getAsString();
                            String name = jsonObject.get("data").getAsJsonObject().get("userInfo").getAsJsonObject().get("user_name").getAsString();
                            String shareId = jsonObject.get("data").getAsJsonObject().get("userInfo").getAsJsonObject().get("share_id").getAsString();
                            // All five values are read before anything is stored, so a missing
                            // field stops onNext before any value is saved.
                            ulSpHelper.setShareId(shareId);
                            ulSpHelper.setToken(token);
                            ulSpHelper.setUserId(userId);
                            ulSpHelper.setPhone(phone);
                            ulSpHelper.setName(name);
                            // A fresh account starts with the coupon flag cleared.
                            ulSpHelper.setAlreadyCoupon(false);
                            if (view != null) {
                                view.showMessage("注册成功");
                                // succeed() finishes the activity, so the success message is shown
                                // first.
                                view.succeed();
                            }
                        } else {
                            // For any code other than 200, the server's msg text is shown as it
                            // is.
                            String msg = jsonObject.get("msg").getAsString();
                            if (view != null) {
                                view.showMessage(msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.cancelLoading();
                            // Network and parsing failures appear to the user as the throwable's
                            // message.
                            view.showMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void init() {

    }
}
