/*
 * Shows a fixed notice page from its layout, with a back icon that closes it; it has no presenter
 * and no state of its own.
 */
package com.torsavel.userlib.view.page.common;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsavel.userlib.R;
import com.torsavel.userlib.R2;
import com.torsavel.userlib.view.page.UlBaseActivity;

/**
 * The account-closing notice that the log-off screen links to.
 */
public class UlZhuxiaoActivity extends UlBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ul_activity_zhuxiao);
        // Binding here only attaches the back-icon click; no fields are bound.
        ButterKnife.bind(this);
    }

    @OnClick(R2.id.iv_back)
    public void onViewClicked(View view) {
        onBackPressed();
    }
}
