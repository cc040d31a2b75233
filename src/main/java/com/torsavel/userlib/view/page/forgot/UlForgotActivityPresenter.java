/*
 * Keeps the attached view in a field that takeView sets and dropView clears, and ties the shared
 * code timer's callback to the same lifetime. Each request encrypts the phone (commit also the
 * password), builds a JSON body, runs on the io scheduler and handles the reply on the main
 * thread. A reply code of 200 means success; any other code shows the server's msg, and transport
 * errors show the exception message.
 */
package com.torsavel.userlib.view.page.forgot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.torsavel.userlib.UlUserManager;
import com.torsavel.userlib.data.source.net.UlMainNetService;
import com.torsavel.userlib.data.source.other.UlCodeTimer;
import com.torsavel.userlib.util.UlAesUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the reset code (tid 3) and resets the password on the server. Like bind and log-off, every
 * callback checks the view, since replies and timer ticks may come after dropView.
 */
public class UlForgotActivityPresenter extends UlForgotActivityContract.Presenter {

    /**
     * Null whenever no page is attached; every use below checks it.
     */
    private UlForgotActivityContract.View view;

    public UlForgotActivityPresenter(Context context) {
        super(context);
    }

    @Override
    public void takeView(UlForgotActivityContract.View view, Bundle bundle) {
        this.view = view;
        // The callback is attached before init so countdown ticks reach this page; dropView
        // removes it again so the timer no longer calls into a destroyed view.
        ulCodeTimer.setCallback(callback);
        init();
    }

    @Override
    public void dropView() {
        ulCodeTimer.setCallback(null);
        view = null;
    }

    /**
     * Forwards each tick's remaining seconds to the view, which treats 0 as the end of the
     * countdown.
     */
    private UlCodeTimer.Callback callback = new UlCodeTimer.Callback() {
        @Override
        public void onTime(int seconds) {
            if (view != null) {
                view.showTimer(seconds);
            }
        }
    };

    /**
     * Pause, resume and activity results need no handling on this page.
     */
    @Override
    public void pauseView() {

    }

    @Override
    public void resumeView() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Prefills the phone field with the number ulSpHelper holds.
     */
    private void init() {
        if (view != null) {
            view.showPhone(ulSpHelper.getPhone());
        }
    }

    @Override
    public void commit(String phone, String code, String pwd) {
        // Phone and password go through UlAesUtil.encrypt with the net app id, and the body sets
        // is_encrypt to 1 alongside them; the code is sent as typed.
        String phoneAes = UlAesUtil.encrypt(phone, UlUserManager.getInstance().getNetAppId());
        String pwdAes = UlAesUtil.encrypt(pwd, UlUserManager.getInstance().getNetAppId());

        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone", phoneAes);
            jsonObject.put("code", code);
            jsonObject.put("pwd", pwdAes);
            jsonObject.put("is_encrypt", 1);
            jsonObject.put("app_id", UlUserManager.getInstance().getNetAppId());
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);

        mainRetrofit.create(UlMainNetService.class).forgotPwd(body)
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
                    public void onNext(JsonObject jsonObject) {
                        if (view != null) {
                            view.cancelLoading();
                        }
                        // Example: a reply with code 200 shows the reset notice and closes the
                        // page back to sign-in; code 400 with a msg only shows that msg and leaves
                        // the form open for another try.
                        int code = jsonObject.get("code").getAsInt();
                        if (code == 200) {
                            if (view != null) {
                                view.showMessage("密码已重置，请重新登录");
                                view.close();
                            }
                        } else {
                            String msg = jsonObject.get("msg").getAsString();
                            if (view != null) {
                                view.showMessage(msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a transport or parsing failure the dialog is cancelled and the
                        // exception's message is shown.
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
    public void getCode(String phone) {
        String phoneAes = UlAesUtil.encrypt(phone, UlUserManager.getInstance().getNetAppId());

        // As on bind and log-off, the countdown starts before the request is sent.
        ulCodeTimer.startTimer();

        // The body mirrors commit's but carries tid 3 and no code or password.
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone", phoneAes);
            jsonObject.put("tid", 3);
            jsonObject.put("is_encrypt", 1);
            jsonObject.put("app_id", UlUserManager.getInstance().getNetAppId());
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);

        mainRetrofit.create(UlMainNetService.class).sendCode(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // Code 200 shows a sent notice; otherwise the server's msg is shown. The
                        // countdown keeps running either way, because nothing here stops it.
                        int code = jsonObject.get("code").getAsInt();
                        if (code == 200) {
                            if (view != null) {
                                view.showMessage("已发送");
                            }
                        } else {
                            String msg = jsonObject.get("msg").getAsString();
                            if (view != null) {
                                view.showMessage(msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
