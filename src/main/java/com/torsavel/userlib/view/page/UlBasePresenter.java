/*
 * Base for presenters that holds shared helpers (preferences, three Retrofit clients, a file
 * manager, a code timer) and gates user actions behind payment, VIP, free-use and review checks.
 * Subclasses implement the view hooks, which UlBindActivity, for example, calls from its lifecycle
 * methods. Each check reads flags from UlSPHelper and then runs a PayCallback at once, shows a
 * review dialog, or sends the user to UlSignInActivity with a tag stored in UlGlobal.map under
 * "to_vip".
 */
package com.torsavel.userlib.view.page;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.torsavel.userlib.data.source.file.UlFileManager;
import com.torsavel.userlib.data.source.net.UlRetrofitManager;
import com.torsavel.userlib.data.source.other.UlCodeTimer;
import com.torsavel.userlib.data.source.other.UlGlobal;
import com.torsavel.userlib.data.source.sharedpreferences.UlSPHelper;
import com.torsavel.userlib.view.page.signin.UlSignInActivity;

import retrofit2.Retrofit;

public abstract class UlBasePresenter<T> {

    protected Context context;

    protected UlSPHelper ulSpHelper;

    protected Retrofit mainRetrofit;
    protected Retrofit keyRetrofit;
    protected Retrofit wxRetrofit;

    protected UlFileManager ulFileManager;
    protected UlCodeTimer ulCodeTimer;

    public UlBasePresenter(Context context) {
        // The application context is kept so the presenter outlives no activity; the helpers below
        // still receive the caller's context.
        this.context = context.getApplicationContext();

        ulSpHelper = UlSPHelper.getInstance(context);

        mainRetrofit = UlRetrofitManager.getInstance(context).getMainRetrofit();
        keyRetrofit = UlRetrofitManager.getInstance(context).getKeyRetrofit();
        wxRetrofit = UlRetrofitManager.getInstance(context).getWxRetrofit();

        ulFileManager = UlFileManager.getInstance(context);

        ulCodeTimer = UlCodeTimer.getInstance();
    }

    /**
     * Receives the view and the launching intent's extras, which may be null.
     */
    public abstract void takeView(T view, Bundle bundle);

    public abstract void dropView();

    public abstract void pauseView();

    public abstract void resumeView();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);


    /**
     * The gated action; it runs on the calling thread, or not at all when the user is sent to sign
     * in or shown the review dialog.
     */
    public interface PayCallback {

        public void onDoThing();
    }

    //是否登录
    public boolean isSignIn() {
        // A null or empty stored token both count as signed out.
        return !TextUtils.isEmpty(ulSpHelper.getToken());
    }

    //是否开启评论
    public boolean isPingOpen() {
        return ulSpHelper.exIsPingOpen();
    }

    //是否评论
    public boolean isAlreadyPing() {
        return ulSpHelper.getAlreadyPing();
    }

    //是否开启支付
    public boolean isPayOpen() {
        return ulSpHelper.exIsPayOpen();
    }

    //是否是会员
    public boolean isVip() {
        // Any positive remaining day count means VIP; zero or below does not.
        return ulSpHelper.getVipDays() > 0;
    }

    //获取评论内容
    public UlSPHelper.Ping getPingContent() {
        return ulSpHelper.exGetPingContent();
    }

    //设置评论已评论
    public void setAlreadyPing() {
        ulSpHelper.setAlreadyPing(true);
    }

    //是否是永久会员
    public boolean isYongjiuVip() {
        return ulSpHelper.getVipType() == 1;
    }

    //是否有免费时间
    public boolean hasFreeTime() {
        // Free uses last while the used count is below the allowance; with an allowance of 3,
        // counts 0, 1 and 2 pass, giving three uses.
        return ulFileManager.getFreeCount() < ulSpHelper.exGetFreeTime();
    }

    //使用免费时间
    public void useFreeTime() {
        int count = ulFileManager.getFreeCount();
        ulFileManager.setFreeCount(count + 1);
    }

    //跳到登录
    public void toVip(Context context, String tag) {
        // The tag is put under "to_vip" before the launch and replaces any earlier one; the
        // caller's context is used to start the activity.
        UlGlobal.map.put("to_vip", tag);
        context.startActivity(new Intent(context, UlSignInActivity.class));
    }

    //开启支付还是免费
    public void checkPayWidthFreeTime(Context context, String tag, PayCallback callback) {
        // Payment off or VIP runs the action directly; otherwise a free use is spent first, and
        // with none left the user goes to sign in. For example, a non-VIP user at count 2 of 3
        // runs the action and stores 3, and the next call goes to toVip.
        if (isPayOpen()) {
            if (!isVip()) {
                if (hasFreeTime()) {
                    useFreeTime();
                    callback.onDoThing();
                } else {
                    toVip(context, tag);
                }
            } else {
                callback.onDoThing();
            }
        } else {
            callback.onDoThing();
        }
    }

    //开启支付
    public void checkPay(Context context, String tag, PayCallback callback) {
        // Like checkPayWidthFreeTime without free uses: while payment is on, a non-VIP user always
        // goes to sign in.
        if (isPayOpen()) {
            if (!isVip()) {
                toVip(context, tag);
            } else {
                callback.onDoThing();
            }
        } else {
            callback.onDoThing();
        }
    }

    //开启评论
    public void checkPing(Context context, String tag, PayCallback callback) {
        // Only a non-VIP user who has not reviewed gets the dialog, and neither of its buttons
        // runs the callback.
        if (isPingOpen()) {
            if (!isAlreadyPing()) {
                if (!isVip()) {
                    UlSPHelper.Ping ping = getPingContent();

                    // Showing a dialog needs an activity context, which is why the caller's
                    // context is used.
                    AlertDialog dialog = new AlertDialog.Builder(context)
                            .setTitle(ping.title)
                            .setMessage(ping.msg)
                            .setPositiveButton(ping.right, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    try {
                                        // The market link needs an installed store app; without
                                        // one startActivity throws, the toast is shown, and the
                                        // review flag stays unset.
                                        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent);

                                        // Reached only when startActivity did not throw; later
                                        // checkPing calls then run the callback directly.
                                        setAlreadyPing();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(context, "您的手机没有安装应用市场", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            })
                            .setNegativeButton(ping.left, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                    if (isPayOpen()) {
                                        // The suffix marks this path into sign-in apart from the
                                        // plain toVip calls.
                                        toVip(context, tag + "-评论左按钮");
                                    }
                                }
                            })
                            .create();
                    dialog.show();
                    dialog.getWindow().setGravity(Gravity.CENTER);
                } else {
                    callback.onDoThing();
                }
            } else {
                callback.onDoThing();
            }
        } else {
            callback.onDoThing();
        }
    }
}
