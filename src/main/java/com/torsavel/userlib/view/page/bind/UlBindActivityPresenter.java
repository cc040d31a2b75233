/*
 * Asks for a verification code for a phone number and then activates it with the entered code,
 * reporting the results to the attached view. Both requests send the phone encrypted in a JSON
 * body, run on the IO scheduler and deliver results on the main thread. A "code" of 200 means
 * success; any other value shows the server's "msg" instead. The countdown timer reports through a
 * callback that is registered in takeView and cleared in dropView, and view is null after
 * dropView, so every asynchronous path checks it first.
 */
package com.torsavel.userlib.view.page.bind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.torsavel.userlib.UlUserManager;
import com.torsavel.userlib.data.source.net.UlMainNetService;
import com.torsavel.userlib.data.source.other.UlCodeTimer;
import com.torsavel.userlib.util.UlAesUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UlBindActivityPresenter extends UlBindActivityContract.Presenter {

    private static final String TAG = UlBindActivityPresenter.class.getSimpleName();

    private UlBindActivityContract.View view;

    public UlBindActivityPresenter(Context context) {
        super(context);
    }

    @Override
    public void takeView(UlBindActivityContract.View view, Bundle bundle) {
        this.view = view;

        // Countdown ticks reach the view only through this callback, which dropView clears again.
        ulCodeTimer.setCallback(callback);

        init();
    }

    @Override
    public void dropView() {
        ulCodeTimer.setCallback(null);

        view = null;
    }

    private UlCodeTimer.Callback callback = new UlCodeTimer.Callback() {
        @Override
        public void onTime(int seconds) {
            if (view != null) {
                view.showTimer(seconds);
            }
        }
    };

    @Override
    public void pauseView() {

    }

    @Override
    public void resumeView() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    private void init() {
        if (view != null) {
            // The phone kept in preferences is filled in so a known number does not need retyping.
            view.showPhone(ulSpHelper.getPhone());
        }
    }


    @Override
    public void commit(String phone, String code) {
        // The phone is encrypted with the app id as the key and sent with is_encrypt 1; the code
        // itself is sent in plain form.
        String phoneEn = UlAesUtil.encrypt(phone, UlUserManager.getInstance().getNetAppId());

        UlMainNetService ulMainNetService = mainRetrofit.create(UlMainNetService.class);

        // If building the JSON fails, the body stays an empty string and the request is still
        // sent.
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone", phoneEn);
            jsonObject.put("code", code);
            jsonObject.put("is_encrypt", 1);
            jsonObject.put("app_id", UlUserManager.getInstance().getNetAppId());

            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);

        Observable<JsonObject> observable = ulMainNetService.activePhone(ulSpHelper.getToken(), requestBody);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe runs on the thread that subscribes, here the UI thread of
                        // the click, so the dialog can be shown directly.
                        if (view != null) {
                            view.showLoading();
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (view != null) {
                            view.cancelLoading();
                        }

                        // The loading dialog is already closed before the result is read, so it is
                        // dismissed on both success and failure.
                        int code = jsonObject.get("code").getAsInt();
                        if (code == 200) {
                            if (view != null) {
                                view.showMessage("激活成功");
                                // succeed finishes the activity, and its onDestroy then calls
                                // dropView.
                                view.succeed();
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
                            view.cancelLoading();
                            // Network and HTTP failures show the exception's message and also
                            // close the dialog.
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
        String phoneEn = UlAesUtil.encrypt(phone, UlUserManager.getInstance().getNetAppId());

        // The countdown starts before the request, so the button stays locked for the full count
        // whatever the response is.
        ulCodeTimer.startTimer();

        UlMainNetService ulMainNetService = mainRetrofit.create(UlMainNetService.class);

        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone", phoneEn);
            jsonObject.put("tid", 2);
            jsonObject.put("is_encrypt", 1);
            jsonObject.put("app_id", UlUserManager.getInstance().getNetAppId());

            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);

        // This request sends no token and shows no loading dialog; the countdown on the button is
        // the only sign of progress.
        Observable<JsonObject> observable = ulMainNetService.sendCode(requestBody);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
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
