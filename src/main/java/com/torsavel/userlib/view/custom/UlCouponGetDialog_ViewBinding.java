/*
 * Connects UlCouponGetDialog to its layout. Three text fields are looked up, two clickable views
 * forward taps to onViewClicked, and unbind undoes both.
 */
package com.torsavel.userlib.view.custom;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavel.userlib.R;

public class UlCouponGetDialog_ViewBinding implements Unbinder {
  private UlCouponGetDialog target;

  private View view2586;

  private View view252f;

  public UlCouponGetDialog_ViewBinding(UlCouponGetDialog target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this is constructed.
    this(target, target.getWindow().getDecorView());
  }

  public UlCouponGetDialog_ViewBinding(final UlCouponGetDialog target, View source) {
    this.target = target;

    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    view2586 = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    // DebouncingOnClickListener drops further clicks until its posted re-enable runs on the main
    // thread, so a fast double tap on close or claim reaches onViewClicked once.
    view2586.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view252f = Utils.findRequiredView(source, R.id.iv_get_coupon, "method 'onViewClicked'");
    view252f.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UlCouponGetDialog target = this.target;
    // Clearing works only once. Afterwards the click views have no listeners and the binding holds
    // no references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrice = null;
    target.tvName = null;
    target.tvInfo = null;

    view2586.setOnClickListener(null);
    view2586 = null;
    view252f.setOnClickListener(null);
    view252f = null;
  }
}
