/*
 * Runs the log-off form. The user enters a phone, a verification code and a password, the screen
 * checks that each one is non-empty, and then it hands them to the presenter. The presenter sends
 * the request and answers back through the View methods showPhone, showTimer, showMessage and
 * close. onCreate binds the views, creates the presenter and only then calls takeView. Each later
 * lifecycle step is passed on to the presenter, and dropView runs before super.onDestroy so that
 * late network results and timer ticks no longer reach a finished screen. The notice line ends in
 * a tappable title that opens UlZhuxiaoActivity.
 */
package com.torsavel.userlib.view.page.logoff;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsavel.userlib.R;
import com.torsavel.userlib.R2;
import com.torsavel.userlib.view.page.UlBaseActivity;
import com.torsavel.userlib.view.page.common.UlZhuxiaoActivity;

public class UlLogOffActivity extends UlBaseActivity implements UlLogOffActivityContract.View {

    /**
     * Created in onCreate with this activity as its Context, and used for every user action and
     * lifecycle step after that.
     */
    private UlLogOffActivityContract.Presenter presenter;


    @BindView(R2.id.et_phone)
    EditText etPhone;
    @BindView(R2.id.et_code)
    EditText etCode;
    @BindView(R2.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R2.id.et_pwd)
    EditText etPwd;

    @BindView(R2.id.tv_contract)
    TextView tvContract;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ul_activity_logoff);
        ButterKnife.bind(this);
        // This must come after ButterKnife.bind. takeView at the end of onCreate calls showPhone,
        // which needs etPhone to be bound already.
        presenter = new UlLogOffActivityPresenter(this);

        // Plain text goes in first, then append adds the span-carrying title after it, so only the
        // bracketed title is tappable.
        tvContract.setText("注销即表示您已经同意");

        SpannableString ss = new SpannableString("《注销告知》");
        // The span covers the whole title, from 0 to ss.length(). updateDrawState sets only a
        // fixed colour and skips the superclass, so no underline is drawn.
        ss.setSpan(new ClickableSpan() {
                       @Override
                       public void onClick(View widget) {
                           startActivity(new Intent(UlLogOffActivity.this, UlZhuxiaoActivity.class));
                       }

                       @Override
                       public void updateDrawState(TextPaint ds) {
                           ds.setColor(Color.parseColor("#3C73FB"));
                       }

                   }
                , 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContract.append(ss);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, and the
        // title would not open anything.
        tvContract.setMovementMethod(LinkMovementMethod.getInstance());


        presenter.takeView(this, getIntent().getExtras());
    }

    @Override
    protected void onDestroy() {
        // Clears the presenter's view reference and timer callback first, so the presenter does
        // not call into an activity that is being destroyed.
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
        // Passed on unchanged, so the presenter sees every result this activity receives.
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


    /**
     * counter is the seconds left. At 0 the button is enabled again with its label; for example,
     * 59 shows a disabled "59s".
     */
    @Override
    public void showTimer(int counter) {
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
        // One handler for the three bound clicks. Back simply calls onBackPressed.
        int id = view.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.tv_get_code) {
            String phone = etPhone.getText().toString();
            // Only emptiness is checked here. For example, "12" passes and goes to the presenter,
            // which also starts the countdown.
            if (TextUtils.isEmpty(phone)) {
                showMessage("请输入手机号");
                return;
            }
            presenter.getCode(phone);

        } else if (id == R.id.tv_commit) {
            // Fields are checked in the order phone, code, password. Only the first empty one is
            // reported, and the method returns without calling the presenter.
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
                showMessage("请输入密码");
                return;
            }

            // The arguments are in the order phone, pwd, code, which is not the order the fields
            // were checked in.
            presenter.commit(phone, pwd, code);

        }
    }
}
