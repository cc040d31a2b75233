/*
 * Connects UlLogOffActivity's fields and click handler to its layout. The constructor finds each
 * view by id in the source view, which is the window's decor view in the one-argument form, and
 * raises an exception naming the field if a view is missing or of the wrong type. It routes the
 * back, get-code and commit views to onViewClicked through debouncing listeners. unbind undoes all
 * of this once, and a second call throws IllegalStateException.
 */
package com.torsavel.userlib.view.page.logoff;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavel.userlib.R;

public class UlLogOffActivity_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can null the activity's fields. unbind sets it to null to mark the binding
   * as cleared.
   */
  private UlLogOffActivity target;

  /**
   * The three click views are kept so unbind can remove their listeners, since the back and commit
   * views have no field in the activity.
   */
  private View viewTvGetCode;

  private View viewIvBack;

  private View viewTvCommit;

  public UlLogOffActivity_ViewBinding(UlLogOffActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UlLogOffActivity_ViewBinding(final UlLogOffActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // tv_get_code is both a field and a click target, so it is looked up once, cast to TextView,
    // and also stored for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    viewTvGetCode = view;
    // DebouncingOnClickListener ignores a click that arrives before the reset queued by an earlier
    // one has run. The block is shared by all such listeners, so quick double taps on any two
    // buttons count only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.tvContract = Utils.findRequiredViewAsType(source, R.id.tv_contract, "field 'tvContract'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    viewTvCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    UlLogOffActivity target = this.target;
    // Stops a repeated unbind from dereferencing fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.etPwd = null;
    target.tvContract = null;

    // Removing each listener drops its reference to target, so the views no longer keep the
    // activity reachable.
    viewTvGetCode.setOnClickListener(null);
    viewTvGetCode = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvCommit.setOnClickListener(null);
    viewTvCommit = null;
  }
}
