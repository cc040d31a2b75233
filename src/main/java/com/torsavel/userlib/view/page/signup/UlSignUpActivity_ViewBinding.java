/*
 * Wires the sign-up activity's fields and clicks to its layout. The constructor looks up the two
 * phone fields, the two password fields and the consent text by id and stores them in the
 * activity. It then gives the back, sign-in and commit controls a debouncing listener that calls
 * onViewClicked. unbind reverses all of this and may be called only once.
 */
package com.torsavel.userlib.view.page.signup;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavel.userlib.R;

public class UlSignUpActivity_ViewBinding implements Unbinder {
  private UlSignUpActivity target;

  private View ivBackView;
  private View tvSignInView;
  private View tvCommitView;

  @UiThread
  public UlSignUpActivity_ViewBinding(UlSignUpActivity target) {
    // With only the activity given, lookups start from its window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UlSignUpActivity_ViewBinding(final UlSignUpActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails, naming the quoted field, if the id is missing or the view has the wrong
    // type.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPhoneAgain = Utils.findRequiredViewAsType(source, R.id.et_phone_again, "field 'etPhoneAgain'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_pwd_again, "field 'etPwdAgain'", EditText.class);
    target.tvContract = Utils.findRequiredViewAsType(source, R.id.tv_contract, "field 'tvContract'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // The debouncing listener filters out repeated taps that arrive together, so one press leads
    // to one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_in, "method 'onViewClicked'");
    tvSignInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    tvCommitView = view;
    // All three controls share onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UlSignUpActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etPhoneAgain = null;
    target.etPwd = null;
    target.etPwdAgain = null;
    target.tvContract = null;

    // Listeners are detached so the views no longer hold a reference back to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSignInView.setOnClickListener(null);
    tvSignInView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
