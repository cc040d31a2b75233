/*
 * Collects a phone number and a password, each typed twice, checks them on the screen, and hands
 * them to a presenter that sends the sign-up request. onCreate binds the views, creates the
 * presenter and builds the consent line with two tappable policy links, and only then calls
 * takeView. The lifecycle callbacks and activity results are passed on to the presenter. When the
 * presenter reports success through succeed(), a statistics event is recorded and the screen
 * closes.
 */
package com.torsavel.userlib.view.page.signup;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsavel.userlib.R;
import com.torsavel.userlib.R2;
import com.torsavel.userlib.view.page.UlBaseActivity;
import com.torsavel.userlib.view.page.common.UlWebActivity;
import com.torsavel.userlib.view.page.signin.UlSignInActivity;
import com.shineyie.android.statistic.StatisticManager;

public class UlSignUpActivity extends UlBaseActivity implements UlSignUpActivityContract.View {
    /**
     * Created in onCreate and attached with takeView at its end, so every callback that is passed
     * on relies on onCreate having run first.
     */
    private UlSignUpActivityContract.Presenter presenter;
    @BindView(R2.id.et_phone)
    EditText etPhone;
    @BindView(R2.id.et_phone_again)
    EditText etPhoneAgain;
    @BindView(R2.id.et_pwd)
    EditText etPwd;
    @BindView(R2.id.et_pwd_again)
    EditText etPwdAgain;
    @BindView(R2.id.tv_contract)
    TextView tvContract;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ul_activity_signup);
        // Binding must run before tvContract is used below and before any click can reach
        // onViewClicked.
        ButterKnife.bind(this);
        presenter = new UlSignUpActivityPresenter(this);
        //yinsi
        SpannableString yinsi = new SpannableString("《隐私政策》");
        // The span runs from 0 to the string's length, so tapping anywhere on the bracketed title
        // opens the privacy page.
        yinsi.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                UlWebActivity.startYinsi(UlSignUpActivity.this);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Overriding updateDrawState without calling super keeps the link color but drops
                // the default underline.
                ds.setColor(Color.parseColor("#3C73FB"));
            }
        }, 0, yinsi.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //xieyi
        SpannableString xieyi = new SpannableString("《用户协议》");
        xieyi.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                UlWebActivity.startXieyi(UlSignUpActivity.this);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#3C73FB"));
            }
        }, 0, xieyi.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // setText and then append build one line: the lead-in text, the privacy link, the
        // connector, then the agreement link.
        tvContract.setText("注册即表示您已经同意");
        tvContract.append(yinsi);
        tvContract.append("和");
        tvContract.append(xieyi);
        // Without LinkMovementMethod the ClickableSpans would be drawn but would not receive taps.
        tvContract.setMovementMethod(LinkMovementMethod.getInstance());
        presenter.takeView(this, getIntent().getExtras());
    }

    @Override
    protected void onDestroy() {
        // The presenter drops its view reference before the activity is destroyed, so late network
        // results do not reach this screen.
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
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void succeed() {
        // Called by the presenter after it has stored the new session; records the sign-up event
        // and closes this screen.
        StatisticManager.getInstance().signUpSuccess();
        finish();
    }


    @OnClick({R2.id.iv_back, R2.id.tv_sign_in, R2.id.tv_commit})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.tv_sign_in) {
            // Switching to sign-in finishes this screen so the two do not stack.
            startActivity(new Intent(this,UlSignInActivity.class));
            finish();
        } else if (id == R.id.tv_commit) {
            // Checks run in order and stop at the first failure: empty phone, phone mismatch,
            // empty password, password mismatch. For example, matching phones with passwords "abc"
            // and "abd" pass three checks and stop at the last, so no request is sent.
            String phone = etPhone.getText().toString();
            if(TextUtils.isEmpty(phone)){
                showMessage("请输入手机号");
                return;
            }
            // Only equality is checked here; the phone number's length and characters are not
            // checked.
            if(!phone.equals(etPhoneAgain.getText().toString())){
                showMessage("两次输入手机号不一致");
                return;
            }
            String pwd = etPwd.getText().toString();
            if(TextUtils.isEmpty(pwd)){
                showMessage("请输入密码");
                return;
            }
            if(!pwd.equals(etPwdAgain.getText().toString())){
                showMessage("两次输入密码不一致");
                return;
            }
            presenter.commit(phone,pwd);
        }
    }
}
