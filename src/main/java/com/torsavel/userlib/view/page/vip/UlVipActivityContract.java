package com.torsavel.userlib.view.page.vip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.gson.JsonObject;
import com.torsavel.userlib.data.entity.UlCoupon;
import com.torsavel.userlib.data.entity.UlGoods;
import com.torsavel.userlib.view.page.UlBaseView;
import com.torsavel.userlib.view.page.UlBasePresenter;

import java.util.List;

public interface UlVipActivityContract {

    interface View extends UlBaseView {
        Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter);

        void unregisterReceiver(BroadcastReceiver receiver);

        void showGetCouponDialog(UlCoupon coupon);

        void showGoods(List<UlGoods> goods);

        /**
         * show: a coupon applies to the goods; price: the goods' price less the coupon;
         * claimed: the coupon is already the user's.
         */
        void showCouponInfo(boolean show, float price, boolean claimed);

        /** data: the pre-order's WeChat pay parameters. */
        void toWx(JsonObject data);

        void toZfb(String orderString);

        void toBind();

        void succeed();
    }

    abstract class Presenter extends UlBasePresenter<View> {

        public Presenter(Context context) {
            super(context);
        }

        /** channel 1 WeChat, 2 Alipay. */
        public abstract void prepay(UlGoods goods, int channel);

        public abstract void refreshData();

        abstract void getCoupon(UlCoupon coupon);

        abstract void checkGetCoupon();

        abstract void checkGoodsCoupon(UlGoods goods);
    }
}
