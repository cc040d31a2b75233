/*
 * Connects `UlUserActivity` to its layout. It copies five views into the activity's fields. It
 * gives five clickable views debounced listeners that all call `onViewClicked`, so the activity
 * tells clicks apart by the view passed in. It keeps those clickable views so `unbind` can remove
 * the listeners and clear the fields.
 */
package com.torsavel.userlib.view.page.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavel.userlib.R;

public class UlUserActivity_ViewBinding implements Unbinder {

  private UlUserActivity target;

  private View ivBackView;
  private View tvHeaderView;
  private View tvNameView;
  private View tvSignOutView;
  private View tvLogOffView;

  public UlUserActivity_ViewBinding(UlUserActivity target) {
    // With no root given, views are searched from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public UlUserActivity_ViewBinding(final UlUserActivity target, View source) {
    this.target = target;

    // A view whose id is missing, or whose type differs from the one asked for, raises an
    // exception instead of leaving the field null.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvNameValue = Utils.findRequiredViewAsType(source, R.id.tv_name_value, "field 'tvNameValue'", TextView.class);
    target.tvVipLevelValue = Utils.findRequiredViewAsType(source, R.id.tv_vip_level_value, "field 'tvVipLevelValue'", TextView.class);
    target.tvVipDaysValue = Utils.findRequiredViewAsType(source, R.id.tv_vip_days_value, "field 'tvVipDaysValue'", TextView.class);
    target.tvShareIdValue = Utils.findRequiredViewAsType(source, R.id.tv_share_id_value, "field 'tvShareIdValue'", TextView.class);
    // The same local is reused for each clickable view; each view is also kept in a field so
    // `unbind` can detach its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // The debouncing listener ignores a click arriving right after another, which prevents double
    // handling such as opening two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_header, "method 'onViewClicked'");
    tvHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "method 'onViewClicked'");
    tvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_out, "method 'onViewClicked'");
    tvSignOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_log_off, "method 'onViewClicked'");
    tvLogOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UlUserActivity target = this.target;
    // A second call to `unbind` throws, because `target` is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.tvNameValue = null;
    target.tvVipLevelValue = null;
    target.tvVipDaysValue = null;
    target.tvShareIdValue = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvHeaderView.setOnClickListener(null);
    tvHeaderView = null;
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    tvSignOutView.setOnClickListener(null);
    tvSignOutView = null;
    tvLogOffView.setOnClickListener(null);
    tvLogOffView = null;
  }
}
