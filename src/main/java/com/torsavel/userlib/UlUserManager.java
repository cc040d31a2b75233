/*
 * A process-wide holder of app settings and user state that also runs the library's gating rules.
 * It copies a Config, reads package version info, picks up the shared-preference, file and
 * Retrofit helpers, and sets up statistics for the store flavor. init must run before anything
 * else, because the other methods go through the helpers it stores. checkKey loads the pay,
 * review-prompt and free-use switches into preferences, and refreshUser updates the stored account
 * and VIP data from the saved token. The check and to methods read that stored state to decide
 * whether to run the caller's action or open the sign-in, binding, market or web screens.
 */
package com.torsavel.userlib;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torsavel.userlib.data.source.file.UlFileManager;
import com.torsavel.userlib.data.source.net.UlKeyNetService;
import com.torsavel.userlib.data.source.net.UlMainNetService;
import com.torsavel.userlib.data.source.net.UlRetrofitManager;
import com.torsavel.userlib.data.source.other.UlGlobal;
import com.torsavel.userlib.data.source.sharedpreferences.UlSPHelper;
import com.torsavel.userlib.view.page.bind.UlBindActivity;
import com.torsavel.userlib.view.page.common.UlWebActivity;
import com.torsavel.userlib.view.page.signin.UlSignInActivity;
import com.torsavel.userlib.view.page.user.UlUserActivity;
import com.shineyie.android.base.constant.MarcketChannel;
import com.shineyie.android.statistic.StatisticManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

public class UlUserManager {
    private static final String TAG = UlUserManager.class.getSimpleName();

    /**
     * Volatile makes the double-checked locking in getInstance correct, so another thread cannot
     * see a partly built instance.
     */
    private static volatile UlUserManager instance;

    /**
     * The outer null check skips the lock once the instance exists; the inner check under the lock
     * stops two threads that both saw null from each creating one.
     */
    public static UlUserManager getInstance() {
        if (instance == null) {
            synchronized (UlUserManager.class) {
                if (instance == null) {
                    instance = new UlUserManager();
                }
            }
        }
        return instance;
    }

    private UlUserManager() {

    }

    /**
     * These four helpers are assigned only in init, so they are null before it runs and any method
     * that uses them would throw NullPointerException.
     */
    protected UlSPHelper ulSpHelper;
    protected Retrofit keyRetrofit;
    protected Retrofit mainRetrofit;
    protected UlFileManager ulFileManager;

    /**
     * Copies every Config field, then resolves version info and helpers. A null flavor would make
     * the switch below throw, which Config's default of FLAVOR_OTHER avoids. Any flavor not
     * listed, including "other", goes to the OTHERS channel.
     */
    public void init(Context context, Config config){
        appName = config.appName;
        companyName = config.companyName;
        qq = config.qq;
        vipContent = config.vipContent;
        url = config.url;
        debugUrl = config.debugUrl;
        netAppId = config.netAppId;
        flavor = config.flavor;
        wxId = config.wxId;
        wxSecret = config.wxSecret;
        aliPublicKey = config.aliPublicKey;

        packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // When the lookup fails, versionCode stays 0 and versionName stays null, and init
            // still continues.
            e.printStackTrace();
        }

        ulSpHelper = UlSPHelper.getInstance(context);
        keyRetrofit = UlRetrofitManager.getInstance(context).getKeyRetrofit();
        mainRetrofit = UlRetrofitManager.getInstance(context).getMainRetrofit();
        ulFileManager = UlFileManager.getInstance(context);

        switch (flavor){
            case Config.FLAVOR_XIAOMI:
                StatisticManager.init(context, MarcketChannel.XIAOMI, false);
                break;
            case Config.FLAVOR_OPPO:
                StatisticManager.init(context, MarcketChannel.OPPO, false);
                break;
            case Config.FLAVOR_VIVO:
                StatisticManager.init(context, MarcketChannel.VIVO, false);
                break;
            case Config.FLAVOR_YYB:
                StatisticManager.init(context, MarcketChannel.YYB, false);
                break;
            case Config.FLAVOR_HUAWEI:
                StatisticManager.init(context, MarcketChannel.HW, false);
                break;
            default:
                StatisticManager.init(context, MarcketChannel.OTHERS, false);
                break;
        }
    }

    private String appName;
    private String companyName;
    private String qq;
    private String vipContent;
    private String url;
    private String debugUrl;
    private String netAppId;
    private String flavor;
    private String wxId;
    private String wxSecret;
    private String aliPublicKey;
    private int versionCode;
    private String versionName;
    private String packageName;
    public String getAppName() {
        return appName;
    }
    public String getCompanyName() {
        return companyName;
    }
    public String getQq() {
        return qq;
    }
    public String getVipContent() {
        return vipContent;
    }
    public String getUrl() {
        return url;
    }
    public String getDebugUrl() {
        return debugUrl;
    }
    public String getNetAppId() {
        return netAppId;
    }
    /**
     * Throws NullPointerException if it is called before init, because flavor is still null.
     */
    public boolean isHuawei() {
        return flavor.equals(Config.FLAVOR_HUAWEI);
    }
    public String getWxId() {
        return wxId;
    }
    public String getWxSecret() {
        return wxSecret;
    }
    public String getAliPublicKey() {
        return aliPublicKey;
    }
    public String getPackageName() {
        return packageName;
    }
    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * The request runs on the io scheduler, the preference writes happen there in doOnNext, and
     * the callback runs on the main thread.
     */
    public void checkKey(CheckKeyCallback callback){
        keyRetrofit.create(UlKeyNetService.class)
                .getKeys(packageName)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        // All three values are cleared before parsing so that a switch missing
                        // from the response does not keep a stale value. If parsing fails partway,
                        // entries already read stay set and the rest stay empty.
                        ulSpHelper.setNoPay("");
                        ulSpHelper.setPing("");
                        ulSpHelper.setFreeTime("");
                        try {
                            JsonArray jsonArray = jsonObject.get("data").getAsJsonArray();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject node = jsonArray.get(i).getAsJsonObject();
                                // Keys match only as package name plus a suffix. For package
                                // "a.b", "a.bNOPAY", "a.bPING" and "a.bfreetime" are stored, and
                                // any other key is ignored. If the same key appears twice, the
                                // later value wins.
                                String key = node.get("app_func_key").getAsString();
                                String val = node.get("app_func_val").getAsString();
                                if (key.equals(packageName + "NOPAY")){
                                    ulSpHelper.setNoPay(val);
                                }else if (key.equals(packageName + "PING")){
                                    ulSpHelper.setPing(val);
                                }else if (key.equals(packageName + "freetime")){
                                    ulSpHelper.setFreeTime(val);
                                }
                            }
                        }catch (Exception e){
                            // A parse failure is swallowed, so the item still reaches onNext and
                            // the caller is still told the check finished.
                            e.printStackTrace();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // onNext and onError both report finish, so a failed request lets the
                        // caller go on. On error doOnNext never ran, which leaves the previously
                        // stored switches in place.
                        callback.onCheckFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onCheckFinish();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * With no stored token this returns at once without a request, reporting finish and leaving
     * the stored state untouched.
     */
    public void refreshUser(Context context, RefreshUserCallback callback){
        if (TextUtils.isEmpty(ulSpHelper.getToken())){
            callback.onRefreshFinish();
            return;
        }
        mainRetrofit.create(UlMainNetService.class)
                .getInfo(ulSpHelper.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        // Code 200 takes the success branch; any other code is treated as an
                        // invalid session and the stored account is reset.
                        int code = jsonObject.get("code").getAsInt();
                        if (code == 200) {
                            int userId = jsonObject.get("data").getAsJsonObject().get("user_id").getAsInt();
                            String phone = jsonObject.get("data").getAsJsonObject().get("phone").getAsString();
                            String userName = jsonObject.get("data").getAsJsonObject().get("user_name").getAsString();
                            boolean phoneActive = jsonObject.get("data").getAsJsonObject().get("phone_active").getAsBoolean();
                            int vipType = jsonObject.get("data").getAsJsonObject().get("vip_info").getAsJsonObject().get("vip_type").getAsInt();
                            int status = jsonObject.get("data").getAsJsonObject().get("vip_info").getAsJsonObject().get("status").getAsInt();
                            int remainDays = jsonObject.get("data").getAsJsonObject().get("vip_info").getAsJsonObject().get("days").getAsInt();
                            String shareId = jsonObject.get("data").getAsJsonObject().get("share_id").getAsString();
                            ulSpHelper.setShareId(shareId);
                            ulSpHelper.setUserId(userId);
                            ulSpHelper.setPhone(phone);
                            ulSpHelper.setName(userName);
                            // Status 1 stores the server's VIP type and days. Any other status
                            // stores type 0 and days -1, which isVip reads as not VIP.
                            if (status == 1){
                                ulSpHelper.setVipType(vipType);
                                ulSpHelper.setVipDays(remainDays);
                                // Example: status 1, days 30, phone_active false shows a toast,
                                // opens the binding screen and calls onToBind. The return skips
                                // onRefreshFinish, so the caller gets exactly one of the two
                                // callbacks for this response.
                                if (!phoneActive && remainDays > 0){
                                    showMessage(context , "请绑定手机号");
                                    context.startActivity(new Intent(context , UlBindActivity.class));
                                    callback.onToBind();
                                    return;
                                }
                            } else {
                                ulSpHelper.setVipType(0);
                                ulSpHelper.setVipDays(-1);
                            }
                        } else {
                            // Clearing the token makes isSignIn false, so later refreshUser calls
                            // exit early until a new token is stored.
                            ulSpHelper.setShareId("");
                            ulSpHelper.setToken("");
                            ulSpHelper.setUserId(-1);
                            ulSpHelper.setName("");
                            ulSpHelper.setVipType(0);
                            ulSpHelper.setVipDays(-1);
                            String msg = jsonObject.get("msg").getAsString();
                            showMessage(context , msg);
                        }
                        callback.onRefreshFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure leaves every stored value unchanged and only reports
                        // finish.
                        callback.onRefreshFinish();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Signed in here means the stored token is non-empty.
     */
    public boolean isSignIn(){
        return !TextUtils.isEmpty(ulSpHelper.getToken());
    }

    public boolean isPingOpen(){
        return ulSpHelper.exIsPingOpen();
    }

    public boolean isAlreadyPing(){
        return ulSpHelper.getAlreadyPing();
    }

    public boolean isPayOpenAndIsVip(){
        return isPayOpen() && isVip();
    }

    public boolean isPayOpen(){
        return ulSpHelper.exIsPayOpen();
    }

    /**
     * Both 0 and the -1 that refreshUser stores for a lapsed or reset account fail the
     * greater-than-zero test.
     */
    public boolean isVip(){
        int vipDays = ulSpHelper.getVipDays();
        return vipDays > 0;
    }

    public UlSPHelper.Ping getPingContent(){
        return ulSpHelper.exGetPingContent();
    }

    public void setAlreadyPing(){
        ulSpHelper.setAlreadyPing(true);
    }

    /**
     * True only when the stored VIP type is 1. refreshUser writes 0 whenever the status is not 1
     * or the session is reset.
     */
    public boolean isYongjiuVip(){
        return ulSpHelper.getVipType() == 1;
    }

    /**
     * Compares the used count from the file store with the limit from preferences. With count 2
     * and limit 3 this returns true; after one useFreeTime the count is 3 and it returns false.
     */
    public boolean hasFreeTime(){
        int freeCount = ulFileManager.getFreeCount();
        int freeTime = ulSpHelper.exGetFreeTime();
        return freeCount < freeTime;
    }

    /**
     * Adds one without checking the limit, so callers test hasFreeTime first, as
     * checkPayWidthFreeTime does.
     */
    public void useFreeTime(){
        int count = ulFileManager.getFreeCount() + 1;
        ulFileManager.setFreeCount(count);
    }

    /**
     * Opens the sign-in screen without checking the pay switch; the public toVip overload below
     * checks it.
     */
    private void toVip(Context context, String msg){
        context.startActivity(new Intent(context , UlSignInActivity.class));
    }

    /**
     * Gating applies only when pay is open and the user is not VIP. Example: count 0 and limit 1
     * runs the action and sets the count to 1; the next call opens sign-in instead and does not
     * run the action.
     */
    public void checkPayWidthFreeTime(Context context, String msg, PayCallback callback){
        if (isPayOpen() && !isVip()){
            if (hasFreeTime()){
                useFreeTime();
                callback.onDoThing();
            } else {
                toVip(context , msg);
            }
        } else {
            callback.onDoThing();
        }
    }

    /**
     * The same gate as checkPayWidthFreeTime without free uses: when pay is open, a non-VIP always
     * goes to sign-in.
     */
    public void checkPay(Context context, String msg, PayCallback callback){
        if (isPayOpen() && !isVip()){
            toVip(context , msg);
        } else {
            callback.onDoThing();
        }
    }

    public interface PayCallback{
        void onDoThing();
    }

    /**
     * The prompt shows only while the ping switch is on, no rating is recorded and the user is not
     * VIP. When the dialog shows, neither button calls the callback, so the action runs only on
     * the no-dialog path.
     */
    public void checkPing(Context context , String msg , PayCallback callback){
        if (isPingOpen() && !isAlreadyPing() && !isVip()){
            UlSPHelper.Ping ping = getPingContent();
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle(ping.title)
                    .setMessage(ping.msg)
                    .setPositiveButton(ping.right, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            try {
                                // setAlreadyPing comes after startActivity, so when no app can
                                // handle the market URI the exception skips it and the prompt can
                                // appear again next time.
                                Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                // FLAG_ACTIVITY_NEW_TASK lets the activity start even when the
                                // context is not an Activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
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
                            // The left button leads to sign-in only while pay is open, and it adds
                            // a suffix to msg that marks which button was used.
                            if (isPayOpen()){
                                toVip(context , msg + "-评论左按钮");
                            }
                        }
                    })
                    .create();
            dialog.show();
            // The gravity is set after show, on the window of the dialog that is already showing.
            dialog.getWindow().setGravity(Gravity.CENTER);
        }else {
            callback.onDoThing();
        }
    }

    public interface CheckKeyCallback {
        void onCheckFinish();
    }

    private void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public interface RefreshUserCallback {
        void onRefreshFinish();
        void onToBind();
    }

    /**
     * A plain holder whose values init copies once; later changes to a Config object do not reach
     * the manager.
     */
    public static class Config {
        public static final String FLAVOR_XIAOMI = "xiaomi";
        public static final String FLAVOR_OTHER = "other";
        public static final String FLAVOR_OPPO = "oppo";
        public static final String FLAVOR_VIVO = "vivo";
        public static final String FLAVOR_HUAWEI = "huawei";
        public static final String FLAVOR_YYB = "yyb";

        public String appName;
        public String companyName;
        public String qq;
        public String vipContent;
        public String url;
        public String debugUrl;
        public String netAppId;
        public String wxId;
        public String wxSecret;
        public String flavor = FLAVOR_OTHER;
        public String aliPublicKey;
    }

    public void toYinsi(Context context){
        UlWebActivity.startYinsi(context);
    }

    public void toXieyi(Context context){
        UlWebActivity.startXieyi(context);
    }

    public void toUser(Context context){
        if (isPayOpen()){
            if (isSignIn()){
                context.startActivity(new Intent(context , UlUserActivity.class));
            }else {
                // Records where sign-up was entered from in UlGlobal.map before opening sign-in.
                // While pay is closed, toUser does nothing.
                UlGlobal.map.put("to_signup" , "我的-个人信息");
                context.startActivity(new Intent(context , UlSignInActivity.class));
            }
        }
    }

    /**
     * Unlike the private toVip(Context, String), this one acts only while pay is open and first
     * stores a source label under "to_vip".
     */
    public void toVip(Context context){
        if (isPayOpen()){
            UlGlobal.map.put("to_vip" , "我的-会员中心");
            context.startActivity(new Intent(context, UlSignInActivity.class));
        }
    }

    /**
     * Returns whatever the preference helper holds; refreshUser never writes it.
     */
    public String getHeader(){
        return ulSpHelper.getHeader();
    }

    public String getUserName(){
        return ulSpHelper.getName();
    }

}
