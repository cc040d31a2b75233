/*
 * Connects UlBindActivity's fields to views in its layout and sends clicks on the get-code, back
 * and commit views to onViewClicked. The constructor looks up each view by id and fails with an
 * exception that names the field when a view is missing or of the wrong type. It keeps the clicked
 * views so that unbind can detach their listeners, and unbind may run only once.
 */
package com.torsavel.userlib.view.page.bind;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavel.userlib.R;

public class UlBindActivity_ViewBinding implements Unbinder {
  private UlBindActivity target;

  private View tvGetCodeView;
  private View ivBackView;
  private View tvCommitView;

  public UlBindActivity_ViewBinding(UlBindActivity target) {
    // The decor view spans the whole window, so the lookups reach the content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public UlBindActivity_ViewBinding(final UlBindActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    // Debouncing ignores further clicks until the current one has been handled, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    UlBindActivity target = this.target;
    // target serves as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.tvGetCode = null;

    // Clearing the listeners means the views no longer hold the activity through them.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
