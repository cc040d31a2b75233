/*
 * Opens an asset document in a WebView under a title. The two static starters each pick a fixed
 * title and asset URL, start() packs them into the intent, and onCreate reads them back to fill
 * the title bar and load the page.
 */
package com.torsavel.userlib.view.page.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsavel.userlib.R;
import com.torsavel.userlib.R2;
import com.torsavel.userlib.view.page.UlBaseActivity;

/**
 * Shows one of the documents that ship in the app's assets: the privacy policy or the user
 * agreement.
 */
public class UlWebActivity extends UlBaseActivity {

    /**
     * Extra keys shared by start() and onCreate; they must match or the title and URL come back
     * null.
     */
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";

    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.web_view)
    WebView webView;

    public static void startYinsi(Context context) {
        start(context, "隐私政策", "file:///android_asset/ul_yinsi.html");
    }

    public static void startXieyi(Context context) {
        start(context, "用户协议", "file:///android_asset/ul_xieyi.html");
    }

    private static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, UlWebActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the bound views in it.
        setContentView(R.layout.ul_activity_web);
        ButterKnife.bind(this);
        tvTitle.setText(getIntent().getStringExtra(EXTRA_TITLE));
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    /**
     * The back icon behaves like the system back key and closes the page.
     */
    @OnClick(R2.id.iv_back)
    public void onViewClicked(View view) {
        onBackPressed();
    }
}
