/*
 * Drives the VIP purchase page: when a view is attached it loads coupons and goods through a chain
 * of network calls, keeps the parsed results in fields and hands them to the view. The fields
 * nolingUlCoupon, lingUlCoupon, ulGoodsList and currentUlGoods are shared by the init and
 * getCoupon chains, prepay, checkGoodsCoupon, checkGetCoupon and the payment broadcast receiver.
 * takeView must come first, since it stores the view, registers the receiver and starts loading;
 * dropView undoes the first two. A payment-success broadcast triggers refreshData, which writes
 * the user's VIP type and days into ulSpHelper. Network results are delivered on the Android main
 * thread, and every view call inside those callbacks and the receiver checks for a detached view
 * first.
 */
package com.torsavel.userlib.view.page.vip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torsavel.userlib.UlUserManager;
import com.torsavel.userlib.data.entity.UlCoupon;
import com.torsavel.userlib.data.entity.UlGoods;
import com.torsavel.userlib.data.source.net.UlMainNetService;
import com.shineyie.android.statistic.StatisticManager;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter side of UlVipActivityContract; mainRetrofit and ulSpHelper are not declared here, so
 * they come from the base Presenter, which supplies the service factory and the stored token, VIP
 * status and coupon flag.
 */
public class UlVipActivityPresenter extends UlVipActivityContract.Presenter {

    private static final String TAG = UlVipActivityPresenter.class.getSimpleName();

    /**
     * Null whenever no view is attached: set by takeView and cleared by dropView. Requests can
     * still finish after dropView, which is why each callback checks it before use.
     */
    private UlVipActivityContract.View view;

    /**
     * Goods with status 1 from the latest getGoods response, in server order. init clears it
     * before refilling it, while getCoupon leaves it as loaded.
     */
    private List<UlGoods> ulGoodsList = new ArrayList<>();
    /**
     * Built from the first entry of the unclaimedCoupon response's data array. It is null when
     * that array was empty, the code was not 200, or a reload has just reset it.
     */
    private UlCoupon nolingUlCoupon;
    /**
     * Built from the first entry of getCoupon's data.list array. It is the only coupon that prepay
     * attaches to an order.
     */
    private UlCoupon lingUlCoupon;
    /**
     * Goods passed to the latest prepay call, read by the receiver to report payment statistics.
     * It is reset to null when init or getCoupon restarts loading.
     */
    private UlGoods currentUlGoods;

    public UlVipActivityPresenter(Context context) {
        super(context);
    }

    @Override
    public void takeView(final UlVipActivityContract.View view, Bundle savedInstanceState) {
        // The view is stored before init runs because init's onSubscribe calls showLoading on it
        // right away.
        this.view = view;
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.torsavel.userlib.wxapi.UlWXPayEntryActivity.pay_ok");
        filter.addAction("com.torsavel.userlib.wxapi.UlWXPayEntryActivity.pay_error");
        // The receiver listens for both payment outcome actions. dropView unregisters it through
        // the same view, so the two calls must stay paired.
        view.registerReceiver(receiver, filter);
        init();
    }

    @Override
    public void dropView() {
        // Unregisters through the stored view, so dropView is only valid after takeView. After it,
        // callbacks that are still running see a null view and skip their UI work.
        view.unregisterReceiver(receiver);
        view = null;
    }

    /**
     * 微信支付广播接收
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null action, or any action other than the two registered ones, is ignored.
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case "com.torsavel.userlib.wxapi.UlWXPayEntryActivity.pay_ok":
                    if (view != null) {
                        view.showMessage("支付成功");
                    }
                    // The statistics call takes the price as a string built from the float; for
                    // example, 30.0f becomes "30.0". Without a prepay call beforehand nothing is
                    // reported.
                    if (currentUlGoods != null) {
                        // 上传统计信息（支付成功）
                        StatisticManager.getInstance().paySuccess(currentUlGoods.goods_name, "" + currentUlGoods.goods_price);
                    }
                    // After a successful payment the VIP status is fetched again, so ulSpHelper
                    // and the view reflect the purchase.
                    refreshData();
                    break;
                case "com.torsavel.userlib.wxapi.UlWXPayEntryActivity.pay_error":
                    if (view != null) {
                        view.showMessage("支付失败");
                    }
                    // The error action is reported to statistics as a cancel. No refresh follows,
                    // so the stored VIP status stays as it was.
                    if (currentUlGoods != null) {
                        // 上传统计信息（支付取消）
                        StatisticManager.getInstance().payCancel(currentUlGoods.goods_name, "" + currentUlGoods.goods_price);
                    }
                    break;
            }
        }
    };

    /**
     * 初始化数据
     */
    private void init() {
        // Three requests run in strict order on the io thread: unclaimedCoupon, then getCoupon,
        // then getGoods. Each flatMap ignores the previous response and starts the next call, so a
        // non-200 answer from an earlier step only leaves its field unset and does not stop the
        // chain. Only the getGoods response reaches onNext, and its code alone decides whether
        // initWithData runs.
        UlMainNetService ulMainNetService = mainRetrofit.create(UlMainNetService.class);
        ulMainNetService
                .unclaimedCoupon(ulSpHelper.getToken(), UlUserManager.getInstance().getNetAppId(), 1)   // 未领取
                .doOnNext(new Consumer<JsonObject>() {
                    @Override
                    public void accept(@NonNull JsonObject jsonObject) throws Exception {
                        // Gson's get returns null for a missing member, so getAsInt then throws.
                        // An exception thrown inside doOnNext ends the whole chain in onError.
                        int code = jsonObject.get("code").getAsInt();
                        if (code == 200) {
                            JsonArray couponArray = jsonObject.get("data").getAsJsonArray();
                            // Only the first coupon of the array is kept; an empty array leaves
                            // nolingUlCoupon null.
                            if (couponArray.size() > 0) {
                                JsonObject couponObj = couponArray.get(0).getAsJsonObject();
                                UlCoupon ulCoupon = new UlCoupon();
                                ulCoupon.id = couponObj.get("id").getAsInt();
                                ulCoupon.status = couponObj.get("status").getAsInt();
                                ulCoupon.channel = couponObj.get("channel").getAsInt();
                                ulCoupon.coupon_desc = couponObj.get("coupon_desc").getAsString();
                                ulCoupon.vip_type = couponObj.get("vip_type").getAsInt();
                                ulCoupon.satisfy_price = couponObj.get("satisfy_price").getAsFloat();
                                ulCoupon.price = couponObj.get("price").getAsFloat();
                                ulCoupon.valid_days = couponObj.get("valid_days").getAsInt();
                                ulCoupon.coupon_name = couponObj.get("coupon_name").getAsString();
                                nolingUlCoupon = ulCoupon;
                            }
                        }
                    }
                })
                .flatMap(new Function<JsonObject, ObservableSource<JsonObject>>() {
                    @Override
                    public ObservableSource<JsonObject> apply(@NonNull JsonObject jsonObject) throws Exception {
                        // This request starts once the unclaimed response has been parsed,
                        // whatever its code was.
                        return ulMainNetService
                                .getCoupon(ulSpHelper.getToken(), 1, 60, 1, UlUserManager.getInstance().getNetAppId(), 1);   // 领取
                    }
                })
                .doOnNext(new Consumer<JsonObject>() {
                    @Override
                    public void accept(@NonNull JsonObject jsonObject) throws Exception {
                        int code = jsonObject.get("code").getAsInt();
                        if (code == 200) {
                            // Unlike the unclaimed response, this one nests its coupons in
                            // data.list and carries overdue_date instead of valid_days.
                            JsonObject jsonData = jsonObject.get("data").getAsJsonObject();
                            JsonArray couponArray = jsonData.get("list").getAsJsonArray();
                            if (couponArray.size() > 0) {
                                JsonObject couponObj = couponArray.get(0).getAsJsonObject();
                                UlCoupon ulCoupon = new UlCoupon();
                                ulCoupon.id = couponObj.get("id").getAsInt();
                                ulCoupon.status = couponObj.get("status").getAsInt();
                                ulCoupon.channel = couponObj.get("channel").getAsInt();
                                ulCoupon.coupon_desc = couponObj.get("coupon_desc").getAsString();
                                ulCoupon.vip_type = couponObj.get("vip_type").getAsInt();
                                ulCoupon.satisfy_price = couponObj.get("satisfy_price").getAsFloat();
                                ulCoupon.price = couponObj.get("price").getAsFloat();
                                ulCoupon.overdue_date = couponObj.get("overdue_date").getAsString();
                                ulCoupon.coupon_name = couponObj.get("coupon_name").getAsString();
                                lingUlCoupon = ulCoupon;
                            }
                        }
                    }
                })
                .flatMap(new Function<JsonObject, ObservableSource<JsonObject>>() {
                    @Override
                    public ObservableSource<JsonObject> apply(@NonNull JsonObject jsonObject) throws Exception {
                        // The goods request also runs whatever the coupon responses held, and its
                        // response is the value that reaches the subscriber.
                        return ulMainNetService
                                .getGoods(ulSpHelper.getToken(), 1);
                    }
                })
                .doOnNext(new Consumer<JsonObject>() {
                    @Override
                    public void accept(@NonNull JsonObject jsonObject) throws Exception {
                        int code = jsonObject.get("code").getAsInt();
                        if (code == 200) {
                            JsonObject jsonData = jsonObject.get("data").getAsJsonObject();
                            JsonArray goodsJsonArray = jsonData.get("list").getAsJsonArray();
                            for (int i = 0; i < goodsJsonArray.size(); i ++) {
                                JsonObject itemObj = goodsJsonArray.get(i).getAsJsonObject();
                                int status = itemObj.get("status").getAsInt();
                                // Goods whose status is not 1 are skipped, so the view only
                                // receives entries with status 1, still in server order.
                                if (status == 1) {
                                    UlGoods ulGoods = new UlGoods();
                                    ulGoods.id = itemObj.get("id").getAsInt();
                                    ulGoods.goods_name = itemObj.get("goods_name").getAsString();
                                    ulGoods.goods_price = itemObj.get("goods_price").getAsFloat();
                                    ulGoods.original_price = itemObj.get("original_price").getAsFloat();
                                    ulGoods.vip_type = itemObj.get("vip_type").getAsInt();
                                    ulGoodsList.add(ulGoods);
                                }
                            }
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    // With subscribeOn, this runs on the subscribing thread before the io work
                    // starts. Resetting the shared fields here therefore cannot erase values the
                    // doOnNext steps write later, and every load starts from an empty state.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        nolingUlCoupon = null;
                        lingUlCoupon = null;
                        ulGoodsList.clear();
                        currentUlGoods = null;
                        if (view != null) {
                            view.showLoading();
                        }
                    }

                    @Override
                    public void onNext(@NonNull JsonObject jsonObject) {
                        // Loading is dismissed before the code is checked, so it also closes when
                        // the server reports an error.
                        if (view != null) {
                            view.cancelLoading();
                        }
                        int code = jsonObject.get("code").getAsInt();
                        if (code == 200) {
                            // Runs on the main thread after all three doOnNext steps have filled
                            // the fields.
                            initWithData();
                        } else {
                            // A non-200 code from getGoods shows the server's msg text, and
                            // initWithData is skipped.
                            String msg = jsonObject.get("msg").getAsString();
                            if (view != null) {
                                view.showMessage(msg);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Network failures and exceptions from the doOnNext parsers both end here.
                        // The view shows the throwable's message after loading closes.
                        if (view != null) {
                            view.cancelLoading();
                            view.showMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                })
        ;
    }

    /**
     * 初始化数据处理完成
     */
    private void initWithData() {
        // The one-time dialog depends on a persisted flag. The flag is set to true before the
        // dialog opens, so later loads skip the dialog even if a coupon is still unclaimed.
        // checkGetCoupon shows the same dialog without consulting the flag.
        if (!ulSpHelper.getAlreadyCoupon() && nolingUlCoupon != null) {
            ulSpHelper.setAlreadyCoupon(true);
            if (view != null) {
                view.showGetCouponDialog(nolingUlCoupon);
            }
        }

        // 展示商品列表
        if (view != null) {
            // The list is passed even when it is empty.
            view.showGoods(ulGoodsList);
        }

        // 按第一个商品展示优惠券信息
        if (ulGoodsList.size() > 0) {
            // Coupon info is computed for the first goods only. With no goods, showCouponInfo is
            // not called from here.
            checkGoodsCoupon(ulGoodsList.get(0));
        }
    }

    @Override
    public void prepay(final UlGoods ulGoods, final int channel) {
        // Recorded before the request so the payment broadcast can report the name and price of
        // the goods being bought.
        this.currentUlGoods = ulGoods;
        final UlMainNetService ulMainNetService = mainRetrofit.create(UlMainNetService.class);
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("channel", channel);
            jsonObject.put("goods_id", ulGoods.id);
            jsonObject.put("app_id", UlUserManager.getInstance().getNetAppId());
            // Only lingUlCoupon is attached, and only when its vip_type equals the goods'
            // vip_type. nolingUlCoupon never goes into an order, even when checkGoodsCoupon showed
            // a price based on it.
            if (lingUlCoupon != null && lingUlCoupon.vip_type == ulGoods.vip_type) {
                jsonObject.put("coupon_id", lingUlCoupon.id);
            }
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                json);
        // Only one preOrder request is made. The chosen channel, captured by the anonymous
        // observer, decides how its data is handed on.
        ulMainNetService
                .preOrder(ulSpHelper.getToken(), requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        if (view != null) {
                            view.showLoading();
                        }
                    }

                    @Override
                    public void onNext(@NonNull JsonObject jsonObject) {
                        if (view != null) {
                            view.cancelLoading();
                        }
                        int code = jsonObject.get("code").getAsInt();
                        if (code == 200) {
                            // Channel 1 passes the whole data object to toWx, and channel 2
                            // extracts data.order_string for toZfb. Any other value shows an error
                            // message and calls neither.
                            switch (channel) {
                                case 1:
                                    if (view != null) {
                                        view.toWx(jsonObject.get("data").getAsJsonObject());
                                    }
                                    break;
                                case 2:
                                    String orderString = jsonObject.get("data").getAsJsonObject().get("order_string").getAsString();
                                    if (view != null) {
                                        view.toZfb(orderString);
                                    }
                                    break;
                                default:
                                    if (view != null) {
                                        view.showMessage("渠道错误");
                                    }
                                    break;
                            }
                        } else {
                            String msg = jsonObject.get("msg").getAsString();
                            if (view != null) {
                                view.showMessage(msg);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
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
    void checkGoodsCoupon(UlGoods ulGoods) {
        // lingUlCoupon takes priority over nolingUlCoupon when both match the goods' vip_type, and
        // the third argument tells which one was used. The shown price is goods_price minus the
        // coupon price; for example, 30.0 minus 5.0 gives 25.0, passed as computed.
        if (lingUlCoupon != null && lingUlCoupon.vip_type == ulGoods.vip_type) {
            if (view != null) {
                view.showCouponInfo(true, ulGoods.goods_price - lingUlCoupon.price, true);
            }
        } else if (nolingUlCoupon != null && nolingUlCoupon.vip_type == ulGoods.vip_type) {
            if (view != null) {
                view.showCouponInfo(true, ulGoods.goods_price - nolingUlCoupon.price, false);
            }
        } else {
            if (view != null) {
                // No coupon of this vip_type was found, so the flag is false and the price
                // argument is 0.
                view.showCouponInfo(false, 0f, false);
            }
        }
    }

    @Override
    public void refreshData() {
        // Reads the user's info once and copies vip_info into ulSpHelper.
        UlMainNetService ulMainNetService = mainRetrofit.create(UlMainNetService.class);
        ulMainNetService
                .getInfo(ulSpHelper.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        if (view != null) {
                            view.showLoading();
                        }
                    }

                    @Override
                    public void onNext(@NonNull JsonObject jsonObject) {
                        if (view != null) {
                            view.cancelLoading();
                        }
                        int code = jsonObject.get("code").getAsInt();
                        if (code == 200) {
                            // Every value is read from the same data object: phone_active at its
                            // top level, and vip_type, status and days from the nested vip_info
                            // object.
                            boolean phone_active = jsonObject.get("data").getAsJsonObject().get("phone_active").getAsBoolean();
                            int vip_type = jsonObject.get("data").getAsJsonObject().get("vip_info").getAsJsonObject()
                                    .get("vip_type").getAsInt();
                            int status = jsonObject.get("data").getAsJsonObject().get("vip_info").getAsJsonObject()
                                    .get("status").getAsInt();
                            int days = jsonObject.get("data").getAsJsonObject().get("vip_info").getAsJsonObject().get("days").getAsInt();
                            // Status 1 stores the server's vip type and day count. Any other
                            // status stores type 0 and days -1, whatever days the response held.
                            if (status == 1) {  // 用户已经成为 vip 用户
                                ulSpHelper.setVipType(vip_type);
                                ulSpHelper.setVipDays(days);
                                // A VIP with days above 0 whose phone is not active is sent to
                                // binding, and the early return skips succeed. With no view
                                // attached the return is not reached, but succeed's own guard then
                                // does nothing.
                                if (!phone_active && days > 0) {
                                    if (view != null) {
                                        view.showMessage("购买成功，请激活手机号");
                                        view.toBind();
                                        return;
                                    }
                                }

                            } else {   // 用户非 vip 用户
                                ulSpHelper.setVipType(0);
                                ulSpHelper.setVipDays(-1);
                            }
                        } else {
                            String msg = jsonObject.get("msg").getAsString();
                            if (view != null) {
                                view.showMessage(msg);
                            }
                        }
                        // Reached on every path except the binding redirect, including after a
                        // non-200 code has shown its message.
                        if (view != null) {
                            view.succeed();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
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
    void getCoupon(UlCoupon coupon) {
        // Claims the given coupon with couponLing, then repeats init's unclaimedCoupon and
        // getCoupon steps to reload both coupon fields. Goods are not fetched again, so
        // initWithData works on the list that init loaded.
        UlMainNetService ulMainNetService = mainRetrofit.create(UlMainNetService.class);
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            // The body carries the coupon's own id and channel plus the app id, built the same way
            // as the prepay body.
            jsonObject.put("coupon_id", coupon.id);
            jsonObject.put("channel", coupon.channel);
            jsonObject.put("app_id", UlUserManager.getInstance().getNetAppId());
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                json);
        ulMainNetService
                .couponLing(ulSpHelper.getToken(), requestBody)
                .flatMap(new Function<JsonObject, ObservableSource<JsonObject>>() {
                    @Override
                    public ObservableSource<JsonObject> apply(@NonNull JsonObject jsonObject) throws Exception {
                        return ulMainNetService
                                .unclaimedCoupon(ulSpHelper.getToken(), UlUserManager.getInstance().getNetAppId(), 1);   // 未领取
                    }
                })
                .doOnNext(new Consumer<JsonObject>() {
                    @Override
                    public void accept(@NonNull JsonObject jsonObject) throws Exception {
                        int code = jsonObject.get("code").getAsInt();
                        if (code == 200) {
                            JsonArray couponsJsonArray = jsonObject.get("data").getAsJsonArray();
                            if (couponsJsonArray.size() > 0) {
                                JsonObject couponObj = couponsJsonArray.get(0).getAsJsonObject();
                                UlCoupon ulCoupon = new UlCoupon();
                                ulCoupon.id = couponObj.get("id").getAsInt();
                                ulCoupon.status = couponObj.get("status").getAsInt();
                                ulCoupon.channel = couponObj.get("channel").getAsInt();
                                ulCoupon.coupon_desc = couponObj.get("coupon_desc").getAsString();
                                ulCoupon.vip_type = couponObj.get("vip_type").getAsInt();
                                ulCoupon.satisfy_price = couponObj.get("satisfy_price").getAsFloat();
                                ulCoupon.price = couponObj.get("price").getAsFloat();
                                ulCoupon.valid_days = couponObj.get("valid_days").getAsInt();
                                ulCoupon.coupon_name = couponObj.get("coupon_name").getAsString();
                                // After a claim, this becomes the next unclaimed coupon, if the
                                // server returns any.
                                nolingUlCoupon = ulCoupon;
                            }
                        }
                    }
                })
                .flatMap(new Function<JsonObject, ObservableSource<JsonObject>>() {
                    @Override
                    public ObservableSource<JsonObject> apply(@NonNull JsonObject jsonObject) throws Exception {
                        return ulMainNetService
                                .getCoupon(ulSpHelper.getToken(), 1, 60, 1, UlUserManager.getInstance().getNetAppId(), 1);   // 领取
                    }
                })
                .doOnNext(new Consumer<JsonObject>() {
                    @Override
                    public void accept(@NonNull JsonObject jsonObject) throws Exception {
                        int code = jsonObject.get("code").getAsInt();
                        if (code == 200) {
                            JsonObject jsonData = jsonObject.get("data").getAsJsonObject();
                            JsonArray couponArray = jsonData.get("list").getAsJsonArray();
                            if (couponArray.size() > 0) {
                                JsonObject couponObj = couponArray.get(0).getAsJsonObject();
                                UlCoupon ulCoupon = new UlCoupon();
                                ulCoupon.id = couponObj.get("id").getAsInt();
                                ulCoupon.status = couponObj.get("status").getAsInt();
                                ulCoupon.channel = couponObj.get("channel").getAsInt();
                                ulCoupon.coupon_desc = couponObj.get("coupon_desc").getAsString();
                                ulCoupon.vip_type = couponObj.get("vip_type").getAsInt();
                                ulCoupon.satisfy_price = couponObj.get("satisfy_price").getAsFloat();
                                ulCoupon.price = couponObj.get("price").getAsFloat();
                                ulCoupon.overdue_date = couponObj.get("overdue_date").getAsString();
                                ulCoupon.coupon_name = couponObj.get("coupon_name").getAsString();
                                // A freshly claimed coupon should now appear here, which lets
                                // prepay attach it to matching goods.
                                lingUlCoupon = ulCoupon;
                            }
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // ulGoodsList is not cleared here, unlike in init, so the goods from init
                        // survive for initWithData.
                        nolingUlCoupon = null;
                        lingUlCoupon = null;
                        // Clearing currentUlGoods means a payment broadcast arriving before the
                        // next prepay reports no statistics.
                        currentUlGoods = null;
                        if (view != null) {
                            view.showLoading();
                        }
                    }

                    @Override
                    public void onNext(@NonNull JsonObject jsonObject) {
                        if (view != null) {
                            view.cancelLoading();
                        }
                        int code = jsonObject.get("code").getAsInt();
                        // The code checked comes from the final getCoupon response. On 200,
                        // initWithData re-runs, which re-checks the one-time dialog and refreshes
                        // the first goods' coupon info.
                        if (code == 200) {
                            initWithData();
                        } else {
                            String msg = jsonObject.get("msg").getAsString();
                            if (view != null) {
                                view.showMessage(msg);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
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
    void checkGetCoupon() {
        // Shows the dialog whenever a coupon from unclaimedCoupon is held, ignoring the persisted
        // flag. Otherwise it shows a message instead.
        if (nolingUlCoupon != null) {
            if (view != null) {
                view.showGetCouponDialog(nolingUlCoupon);
            }
        } else {
            if (view != null) {
                view.showMessage("不能重复领取");
            }
        }
    }

    @Override
    public void pauseView() {

    }

    @Override
    public void resumeView() {

    }

}
