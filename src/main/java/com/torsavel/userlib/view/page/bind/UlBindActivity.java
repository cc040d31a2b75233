/*
 * Lets the user bind a phone number: it prefills the stored phone, requests a verification code
 * with a countdown on the button, and submits the phone and code. Empty fields are rejected here;
 * valid input goes to UlBindActivityPresenter, which calls back showPhone, showTimer, succeed and
 * the loading and message methods. Lifecycle events are forwarded so the presenter can detach when
 * the screen is destroyed.
 */
package com.torsavel.userlib.view.page.bind;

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

public class UlBindActivity extends UlBaseActivity implements UlBindActivityContract.View {

    private UlBindActivityContract.Presenter presenter;

    @BindView(R2.id.et_phone)
    EditText etPhone;
    @BindView(R2.id.et_code)
    EditText etCode;
    @BindView(R2.id.tv_get_code)
    TextView tvGetCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ul_activity_bind);
        // Must follow setContentView so the bound views already exist.
        ButterKnife.bind(this);

        presenter = new UlBindActivityPresenter(this);
        presenter.takeView(this, getIntent().getExtras());
    }

    @Override
    protected void onDestroy() {
        // Detaching before destruction stops countdown ticks and late network results from
        // reaching the views.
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
    public void succeed() {
        finish();
    }

    @Override
    public void showPhone(String phone) {
        etPhone.setText(phone);
    }

    @Override
    public void showTimer(int counter) {
        // Zero ends the countdown and re-enables the button; any other value, for example 45,
        // shows "45s" and blocks another request.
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
        int viewId = view.getId();
        // The ids are compared with if/else, since library resource ids are not constants and
        // cannot be used in a switch.
        if (viewId == R.id.iv_back) {
            onBackPressed();
        } else if (viewId == R.id.tv_get_code) {
            String phone = etPhone.getText().toString();

            if (TextUtils.isEmpty(phone)) {
                showMessage("请输入手机号");
                return;
            }

            presenter.getCode(phone);
        } else if (viewId == R.id.tv_commit) {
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

            presenter.commit(phone, code);
        }
    }
}
