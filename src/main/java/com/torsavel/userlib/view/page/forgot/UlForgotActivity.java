/*
 * Collects a phone number, SMS code and new password, checks that each is non-empty and hands them
 * to UlForgotActivityPresenter. The presenter calls back to fill the phone, tick the code button's
 * countdown and close the page. Lifecycle callbacks are forwarded to the presenter, which is
 * attached after the views are bound and detached in onDestroy.
 */
package com.torsavel.userlib.view.page.forgot;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsavel.userlib.R;
import com.torsavel.userlib.R2;
import com.torsavel.userlib.view.page.UlBaseActivity;

/**
 * Password reset: phone, SMS code and the new password. Sign-in stays open beneath it.
 */
public class UlForgotActivity extends UlBaseActivity implements UlForgotActivityContract.View {

    private UlForgotActivityContract.Presenter presenter;

    @BindView(R2.id.et_phone)
    EditText etPhone;
    @BindView(R2.id.et_code)
    EditText etCode;
    @BindView(R2.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R2.id.et_pwd)
    EditText etPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ul_activity_forgot);
        ButterKnife.bind(this);
        // takeView comes after ButterKnife.bind because the presenter immediately calls showPhone,
        // which needs etPhone.
        presenter = new UlForgotActivityPresenter(this);
        presenter.takeView(this, getIntent().getExtras());
    }

    @Override
    protected void onDestroy() {
        // The view is dropped before destruction, so late replies and timer ticks find no view
        // instead of a destroyed one.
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
    public void close() {
        finish();
    }

    @Override
    public void showPhone(String phone) {
        etPhone.setText(phone);
    }

    @Override
    public void showTimer(int counter) {
        // Zero ends the countdown and restores the clickable label. Any other value, e.g. 42,
        // disables the button and shows "42s", so a new code cannot be requested mid-countdown.
        if (counter == 0) {
            tvGetCode.setEnabled(true);
            tvGetCode.setText("获取验证码");
        } else {
            tvGetCode.setEnabled(false);
            tvGetCode.setText(counter + "s");
        }
    }

    @OnClick({R2.id.iv_back, R2.id.tv_get_code, R2.id.tv_commit})
    public void onViewClicked(View view) {
        // One handler serves all three clicks, told apart by view id.
        int id = view.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.tv_get_code) {
            String phone = etPhone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                showMessage("请输入手机号");
                return;
            }
            presenter.getCode(phone);
        } else if (id == R.id.tv_commit) {
            String phone = etPhone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                showMessage("请输入手机号");
                return;
            }
            String code = etCode.getText().toString();
            if (TextUtils.isEmpty(code)) {
                showMessage("请输入验证码");
                return;
            }
            String pwd = etPwd.getText().toString();
            if (TextUtils.isEmpty(pwd)) {
                showMessage("请输入新密码");
                return;
            }
            presenter.commit(phone, code, pwd);
        }
    }
}
