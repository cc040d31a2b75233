/*
 * Connects UlSignInActivity to its layout. It looks up the two inputs and the contract text view
 * into the activity's fields, and attaches a click listener to six views that all route to
 * onViewClicked. Each clickable view is kept in a field so that unbind can detach its listener and
 * drop every reference. findRequiredView throws when an id is missing from the layout, so binding
 * fails fast instead of leaving null fields.
 */
package com.torsavel.userlib.view.page.signin;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavel.userlib.R;

public class UlSignInActivity_ViewBinding implements Unbinder {
  private UlSignInActivity target;

  /**
   * Each of these fields holds one clickable view only so that unbind can remove its listener.
   */
  private View view7ee;

  private View view8fb;

  private View view8e2;

  private View view8db;

  private View view7fb;

  private View view7fc;

  public UlSignInActivity_ViewBinding(UlSignInActivity target) {
    // Using the window's decor view as the root lets views anywhere in the content layout be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public UlSignInActivity_ViewBinding(final UlSignInActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.tvContract = Utils.findRequiredViewAsType(source, R.id.tv_contract, "field 'tvContract'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7ee = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, and
    // that gate is shared across all such listeners. So a quick double tap on two buttons runs
    // only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_up, "method 'onViewClicked'");
    view8fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgot, "method 'onViewClicked'");
    view8e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    view8db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wx, "method 'onViewClicked'");
    view7fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zfb, "method 'onViewClicked'");
    view7fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UlSignInActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity holds no views after unbinding. Any later use of them
    // would need a fresh bind.
    target.etPhone = null;
    target.etPwd = null;
    target.tvContract = null;

    view7ee.setOnClickListener(null);
    view7ee = null;
    view8fb.setOnClickListener(null);
    view8fb = null;
    view8e2.setOnClickListener(null);
    view8e2 = null;
    view8db.setOnClickListener(null);
    view8db = null;
    view7fb.setOnClickListener(null);
    view7fb = null;
    view7fc.setOnClickListener(null);
    view7fc = null;
  }
}
