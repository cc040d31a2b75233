/*
 * Presenter for the log-off screen. It keeps a nullable view reference that takeView sets and
 * dropView clears, and every callback checks that reference before it touches the screen. takeView
 * also attaches the countdown callback to ulCodeTimer and fills the phone field from stored
 * preferences. getCode and commit each encrypt the phone through UlAesUtil with the app id, build
 * a JSON body and post it on an IO thread, then handle the reply on the main thread. A reply whose
 * "code" is 200 counts as success. Any other code shows the server's "msg" text.
 */
package com.torsavel.userlib.view.page.logoff;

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

public class UlLogOffActivityPresenter extends UlLogOffActivityContract.Presenter {

    /**
     * This is null before takeView and after dropView. Network replies can arrive during that
     * time, so every use is guarded.
     */
    private UlLogOffActivityContract.View view;

    public UlLogOffActivityPresenter(Context context) {
        super(context);
    }

    @Override
    public void resumeView() {

    }

    @Override
    public void pauseView() {

    }

    @Override
    public void takeView(UlLogOffActivityContract.View view, Bundle data) {
        this.view = view;

        // Timer ticks go through callback to showTimer for as long as a view is attached. dropView
        // sets the callback to null so the timer stops calling into this presenter.
        ulCodeTimer.setCallback(callback);

        init();


    }

    @Override
    public void dropView() {
        ulCodeTimer.setCallback(null);
        this.view = null;
    }


    /**
     * Fills the phone field from the stored phone, so a signed-in user does not have to type it
     * again.
     */
    private void init() {
        if (view != null) {
            view.showPhone(ulSpHelper.getPhone());
        }
    }

    // 收到回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    /**
     * Passes each remaining-seconds tick to showTimer. With no view attached, ticks are silently
     * dropped.
     */
    private UlCodeTimer.Callback callback = new UlCodeTimer.Callback() {
        @Override
        public void onTime(int seconds) {
            if (view != null) {
                view.showTimer(seconds);
            }
        }
    };


    @Override
    public void commit(String phone, String pwd, String code) {
        // The phone and password are encrypted, while the verification code is sent as typed. The
        // app id is also sent in clear text as "app_id".
        String phoneAes = UlAesUtil.encrypt(phone, UlUserManager.getInstance().getNetAppId());
        String pwdAes = UlAesUtil.encrypt(pwd, UlUserManager.getInstance().getNetAppId());
        UlMainNetService service = mainRetrofit.create(UlMainNetService.class);

        // If a put throws, json keeps its empty-string start value, and that empty body is still
        // posted below.
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone", phoneAes);
            jsonObject.put("password", pwdAes);
            jsonObject.put("code", code);
            jsonObject.put("is_encrypt", 1);
            jsonObject.put("app_id", UlUserManager.getInstance().getNetAppId());
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }


        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);

        // The token and user id come from stored preferences and travel beside the body.
        // subscribeOn(io) keeps the network call off the main thread, and observeOn(mainThread)
        // lets the callbacks touch views.
        service.logOff(ulSpHelper.getToken(), ulSpHelper.getUserId(), body).subscribeOn(Schedulers.io())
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

                        int code = jsonObject.get("code").getAsInt();
                        // On success the stored session is reset to empty strings, user id -1, vip
                        // type 0 and vip days -1. This happens even when no view is attached, and
                        // after the reset the screen shows a message and closes.
                        if (code == 200) {
                            ulSpHelper.setShareId("");
                            ulSpHelper.setToken("");
                            ulSpHelper.setUserId(-1);
                            ulSpHelper.setName("");
                            ulSpHelper.setVipType(0);
                            ulSpHelper.setVipDays(-1);
                            if (view != null) {
                                view.showMessage("注销成功");
                                view.close();
                            }

                        } else {
                            // For non-200 replies the server's "msg" is shown as is, and the
                            // entered fields stay unchanged.
                            String msg = jsonObject.get("msg").getAsString();
                            if (view != null) {
                                view.showMessage(msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parse failures show the exception's message.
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

        // The countdown starts before the request is built, so it runs whether or not the code is
        // actually sent. That limits repeat taps through showTimer disabling the button.
        ulCodeTimer.startTimer();

        UlMainNetService service = mainRetrofit.create(UlMainNetService.class);

        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone", phoneAes);
            // The "tid" value is fixed at 2 for this screen's code request.
            jsonObject.put("tid", 2);
            jsonObject.put("is_encrypt", 1);
            jsonObject.put("app_id", UlUserManager.getInstance().getNetAppId());
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);

        // Unlike logOff, sendCode gets only the body, with no token or user id.
        service.sendCode(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    // No loading indicator is shown for this request. The outcome is reported only
                    // by message.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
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
