/*
 * Runs the sign-in screen: it reads phone and password from two inputs and hands them to the
 * presenter, builds an agreement line with two tappable spans, and starts a third-party
 * authorization through IWXAPI. The presenter owns all network work and answers through the View
 * callbacks showPhone, toBind and succeed, each of which may finish this activity. Lifecycle calls
 * are forwarded in a fixed order: the presenter is built and given the view at the end of
 * onCreate, and released in onDestroy before the activity tears down.
 */
package com.torsavel.userlib.view.page.signin;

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
import com.torsavel.userlib.UlUserManager;
import com.torsavel.userlib.data.source.other.UlGlobal;
import com.torsavel.userlib.view.page.UlBaseActivity;
import com.torsavel.userlib.view.page.bind.UlBindActivity;
import com.torsavel.userlib.view.page.common.UlWebActivity;
import com.torsavel.userlib.view.page.forgot.UlForgotActivity;
import com.torsavel.userlib.view.page.signup.UlSignUpActivity;
import com.torsavel.userlib.view.page.vip.UlVipActivity;
import com.shineyie.android.statistic.StatisticManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Acts as both the screen and the presenter's View, so the presenter calls back into it for
 * messages, loading state and navigation.
 */
public class UlSignInActivity extends UlBaseActivity implements UlSignInActivityContract.View {
    private static final String TAG = UlSignInActivity.class.getSimpleName();

    @BindView(R2.id.et_phone)
    EditText etPhone;
    @BindView(R2.id.et_pwd)
    EditText etPwd;
    @BindView(R2.id.tv_contract)
    TextView tvContract;

    private UlSignInActivityContract.Presenter presenter;
    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ul_activity_signin);
        // Binding must follow setContentView, because the bound fields such as tvContract stay
        // null until the layout exists.
        ButterKnife.bind(this);
        // The activity is passed as the Context, but the presenter does not use the view until
        // takeView at the end of onCreate.
        presenter = new UlSignInActivityPresenter(this);

        SpannableString priv = new SpannableString("《隐私政策》");
        // The span covers the whole string, from 0 to its length. updateDrawState sets only the
        // colour and does not call super, so the default link styling, including the underline, is
        // not applied.
        priv.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                UlWebActivity.startYinsi(UlSignInActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#3C73FB"));
            }
        }, 0, priv.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString xieyi = new SpannableString("《用户协议》");
        xieyi.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                UlWebActivity.startXieyi(UlSignInActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#3C73FB"));
            }
        }, 0, xieyi.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvContract.setText("登录即表示您已经同意");
        tvContract.append(priv);
        tvContract.append("和");
        tvContract.append(xieyi);
        // Without LinkMovementMethod the spans would still be drawn but taps would never reach
        // their onClick.
        tvContract.setMovementMethod(LinkMovementMethod.getInstance());

        // The API is created with no app id and then registered with the id from UlUserManager;
        // this must happen before the iv_wx click calls sendReq.
        iwxapi = WXAPIFactory.createWXAPI(this, null);
        iwxapi.registerApp(UlUserManager.getInstance().getWxId());

        // This runs last so the views are bound before the presenter fills in the saved phone and
        // registers its receiver.
        presenter.takeView(this, getIntent().getExtras());
    }

    @Override
    protected void onDestroy() {
        // dropView runs before super so the presenter can unregister its receiver while this
        // activity is still valid.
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
    public void showPhone(String phone) {
        etPhone.setText(phone);
    }

    @Override
    public void toBind() {
        startActivity(new Intent(this, UlBindActivity.class));
        finish();
    }

    @Override
    public void succeed() {
        //需要记录项目统计信息，也在该地方记录（如果有）
        if(UlGlobal.map.containsKey("to_vip") && !presenter.isVip()) {
            String key = UlGlobal.map.get("to_vip") + "-登录后";
            UlGlobal.map.remove("to_vip");
            StatisticManager.getInstance().enterPayPage(key);
            startActivity(new Intent(this, UlVipActivity.class));
        }
        finish();
    }

    @OnClick({R2.id.iv_back, R2.id.tv_sign_up, R2.id.tv_forgot, R2.id.tv_commit, R2.id.iv_wx, R2.id.iv_zfb})
    public void onViewClicked(View view) {
        // Ids are compared with R.id, while the annotation above uses R2.id to choose which views
        // get the listener.
        int i = view.getId();
        if (i == R.id.iv_back) {
            onBackPressed();

        } else if (i == R.id.tv_sign_up) {//需要记录项目统计信息，也在该地方记录（如果有）
            // "to_vip" takes priority over "to_signup". Neither key is removed here, unlike in
            // succeed.
            if(UlGlobal.map.containsKey("to_vip")) {
                String key = UlGlobal.map.get("to_vip") + "-路过登录页";
                StatisticManager.getInstance().enterSignup(key);
            }else if(UlGlobal.map.containsKey("to_signup")){
                String key = UlGlobal.map.get("to_signup") + "-路过登录页";
                StatisticManager.getInstance().enterSignup(key);
            }
            startActivity(new Intent(this, UlSignUpActivity.class));
            finish();

        } else if (i == R.id.tv_forgot) {
            startActivity(new Intent(this, UlForgotActivity.class));

        } else if (i == R.id.tv_commit) {
            String phone = etPhone.getText().toString();
            // Only empty input is rejected, so a value made only of spaces passes through to the
            // presenter.
            if (TextUtils.isEmpty(phone)) {
                showMessage("请输入手机号");
                return;
            }

            String pwd = etPwd.getText().toString();
            if (TextUtils.isEmpty(pwd)) {
                showMessage("请输入密码");
                return;
            }

            presenter.commit(phone, pwd);

        } else if (i == R.id.iv_wx) {
            // The result of this request is not returned here. It arrives later as a broadcast
            // that the presenter's receiver handles, and the state field carries the package name.
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = UlUserManager.getInstance().getPackageName();
            iwxapi.sendReq(req);

        } else if (i == R.id.iv_zfb) {
            // Alipay sign-in is not handled here
        }
    }

}
