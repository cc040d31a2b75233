package com.torsavel.userlib.view.page.vip;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavel.userlib.R;

public class UlVipActivity_ViewBinding implements Unbinder {
  private UlVipActivity target;

  private View viewIvBack;

  private View viewTvCoupon;

  private View viewTvWx;

  private View viewTvZfb;

  public UlVipActivity_ViewBinding(UlVipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UlVipActivity_ViewBinding(final UlVipActivity target, View source) {
    this.target = target;

    View view;
    target.tvVipContent = Utils.findRequiredViewAsType(source, R.id.tv_vip_content, "field 'tvVipContent'", TextView.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon' and method 'onViewClicked'");
    target.tvCoupon = Utils.castView(view, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    viewTvCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wx, "method 'onViewClicked'");
    viewTvWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zfb, "method 'onViewClicked'");
    viewTvZfb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UlVipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVipContent = null;
    target.rvGoods = null;
    target.tvCoupon = null;
    target.tvPrice = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvCoupon.setOnClickListener(null);
    viewTvCoupon = null;
    viewTvWx.setOnClickListener(null);
    viewTvWx = null;
    viewTvZfb.setOnClickListener(null);
    viewTvZfb = null;
  }
}
