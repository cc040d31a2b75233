package com.torsavel.userlib.view.page.vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torsavel.userlib.R;
import com.torsavel.userlib.R2;
import com.torsavel.userlib.UlUserManager;
import com.torsavel.userlib.data.entity.UlCoupon;
import com.torsavel.userlib.data.entity.UlGoods;
import com.torsavel.userlib.util.UlMathUtil;
import com.torsavel.userlib.view.adapter.UlGoodsAdapter;
import com.torsavel.userlib.view.custom.UlCouponGetDialog;
import com.torsavel.userlib.view.page.UlBaseActivity;
import com.torsavel.userlib.view.page.bind.UlBindActivity;

import java.util.List;
import java.util.Map;

/**
 * The VIP purchase page: the goods, the coupon and payment by WeChat or Alipay.
 */
public class UlVipActivity extends UlBaseActivity implements UlVipActivityContract.View {

    @BindView(R2.id.tv_vip_content)
    TextView tvVipContent;
    @BindView(R2.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R2.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R2.id.tv_price)
    TextView tvPrice;

    private UlVipActivityContract.Presenter presenter;
    private UlGoodsAdapter adapter;
    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ul_activity_vip);
        ButterKnife.bind(this);
        presenter = new UlVipActivityPresenter(this);

        tvVipContent.setText(UlUserManager.getInstance().getVipContent());
        adapter = new UlGoodsAdapter(this, new UlGoodsAdapter.Callback() {
            @Override
            public void onSelect(int position, UlGoods goods) {
                presenter.checkGoodsCoupon(goods);
            }
        });
        rvGoods.setLayoutManager(new GridLayoutManager(this, 3));
        rvGoods.setAdapter(adapter);

        iwxapi = WXAPIFactory.createWXAPI(this, null);
        iwxapi.registerApp(UlUserManager.getInstance().getWxId());

        presenter.takeView(this, getIntent().getExtras());
    }

    @Override
    protected void onDestroy() {
        presenter.dropView();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resumeView();
    }

    @Override
    protected void onPause() {
        presenter.pauseView();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showGetCouponDialog(final UlCoupon coupon) {
        new UlCouponGetDialog(this, new UlCouponGetDialog.Callback() {
            @Override
            public void onGet() {
                presenter.getCoupon(coupon);
            }
        }).show(coupon);
    }

    @Override
    public void showGoods(List<UlGoods> goods) {
        adapter.setData(goods);
    }

    @Override
    public void showCouponInfo(boolean show, float price, boolean claimed) {
        UlGoods goods = adapter.getCurrent();
        float pay = goods == null ? 0f : goods.goods_price;
        if (show && claimed) {
            tvCoupon.setText("已使用优惠券");
            pay = price;
        } else if (show) {
            tvCoupon.setText("领取优惠券后仅需¥" + UlMathUtil.getPrice(price) + "，点击领取");
        } else {
            tvCoupon.setText("");
        }
        tvPrice.setText("实付：¥" + UlMathUtil.getPrice(pay));
    }

    @Override
    public void toWx(JsonObject data) {
        PayReq req = new PayReq();
        req.appId = data.get("appid").getAsString();
        req.partnerId = data.get("partnerid").getAsString();
        req.prepayId = data.get("prepayid").getAsString();
        req.packageValue = data.get("package").getAsString();
        req.nonceStr = data.get("noncestr").getAsString();
        req.timeStamp = data.get("timestamp").getAsString();
        req.sign = data.get("sign").getAsString();
        iwxapi.sendReq(req);
    }

    @Override
    public void toZfb(final String orderString) {
        // PayTask blocks until Alipay answers, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(UlVipActivity.this);
                final Map<String, String> result = payTask.payV2(orderString, true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 9000: the payment succeeded; the server is asked for the new VIP state.
                        if ("9000".equals(result.get("resultStatus"))) {
                            showMessage("支付成功");
                            presenter.refreshData();
                        } else {
                            showMessage("支付失败");
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void toBind() {
        startActivity(new Intent(this, UlBindActivity.class));
        finish();
    }

    @Override
    public void succeed() {
        finish();
    }

    @OnClick({R2.id.iv_back, R2.id.tv_coupon, R2.id.tv_wx, R2.id.tv_zfb})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.tv_coupon) {
            presenter.checkGetCoupon();
        } else if (id == R.id.tv_wx || id == R.id.tv_zfb) {
            UlGoods goods = adapter.getCurrent();
            if (goods == null) {
                showMessage("暂无可购买的会员");
                return;
            }
            presenter.prepay(goods, id == R.id.tv_wx ? 1 : 2);
        }
    }
}
