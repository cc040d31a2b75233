/*
 * Shows the signed-in user's profile (avatar, name, membership level, remaining days, share id)
 * and offers changing the avatar, renaming, signing out and account removal. The presenter drives
 * the display by calling the show methods after takeView; this activity only formats values and
 * starts pickers, the crop screen and dialogs. An avatar change goes through a picker, then
 * showCutHeader starts a square crop. Each result comes back through onActivityResult, which
 * passes it to the presenter. Lifecycle calls are passed to the presenter in the same way.
 */
package com.torsavel.userlib.view.page.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.torsavel.userlib.R;
import com.torsavel.userlib.R2;
import com.torsavel.userlib.data.source.image.UlGlideEngine;
import com.torsavel.userlib.view.custom.UlHeaderDialog;
import com.torsavel.userlib.view.page.UlBaseActivity;
import com.torsavel.userlib.view.page.logoff.UlLogOffActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;

public class UlUserActivity extends UlBaseActivity implements UlUserActivityContract.View{
    private static final String TAG = UlUserActivity.class.getSimpleName();
    private UlUserActivityContract.Presenter presenter;
    @BindView(R2.id.iv_header)
    ImageView ivHeader;
    @BindView(R2.id.tv_name_value)
    TextView tvNameValue;
    @BindView(R2.id.tv_vip_level_value)
    TextView tvVipLevelValue;
    @BindView(R2.id.tv_vip_days_value)
    TextView tvVipDaysValue;
    @BindView(R2.id.tv_share_id_value)
    TextView tvShareIdValue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ul_activity_user);
        ButterKnife.bind(this);
        presenter = new UlUserActivityPresenter(this);
        // takeView comes after ButterKnife.bind, so the presenter can call the show methods on
        // bound views right away.
        presenter.takeView(this, getIntent().getExtras());
    }

    @Override
    protected void onDestroy() {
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
    public void showName(String name) {
        tvNameValue.setText(name);
    }

    @Override
    public void showHeader(String url) {
        // The default avatar is shown while loading and also when the url fails; circleCrop draws
        // the image as a circle.
        Glide.with(this).load(url)
                .placeholder(R.mipmap.ul_all_header_default)
                .error(R.mipmap.ul_all_header_default)
                .circleCrop().into(ivHeader);
    }

    @Override
    public void showVipLevel(int vipLevel) {
        // Codes 1 to 6 are fixed-length memberships, from permanent down to one week, and 101 to
        // 104 are auto-renewing plans. Any other value, such as 0 or 7, falls to the ordinary-user
        // default.
        switch (vipLevel) {
            case 1:
                tvVipLevelValue.setText("永久会员");
                break;
            case 2:
                tvVipLevelValue.setText("年度会员");
                break;
            case 3:
                tvVipLevelValue.setText("半年度会员");
                break;
            case 4:
                tvVipLevelValue.setText("季度会员");
                break;
            case 5:
                tvVipLevelValue.setText("月度会员");
                break;
            case 6:
                tvVipLevelValue.setText("一周会员");
                break;
            case 101:
                tvVipLevelValue.setText("一周自动续费");
                break;
            case 102:
                tvVipLevelValue.setText("月度自动续费");
                break;
            case 103:
                tvVipLevelValue.setText("季度自动续费");
                break;
            case 104:
                tvVipLevelValue.setText("年度自动续费");
                break;
            default:
                tvVipLevelValue.setText("普通用户");
                break;
        }
    }

    @Override
    public void showVipDays(int vipDays) {
        // For a permanent member the day count is ignored and shown as unlimited; the presenter
        // decides this, not vipLevel.
        if (presenter.isYongjiuVip()) {
            tvVipDaysValue.setText("无限");
        } else {
            // -1 is shown as 0 days, giving "0天"; other values, including other negatives, are
            // shown as they are.
            if(vipDays==-1){
                vipDays=0;
            }
            tvVipDaysValue.setText(vipDays + "天");
        }
    }

    @Override
    public void showShareId(String shareId) {
        tvShareIdValue.setText(shareId);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showCutHeader(String path, String outPath) {
        // The crop is fixed at 1:1 and at most 256 by 256 pixels and is written to outPath.
        // Starting it with this activity sends its result to onActivityResult.
        UCrop.of(Uri.fromFile(new File(path)), Uri.fromFile(new File(outPath)))
                .withAspectRatio(1, 1)
                .withMaxResultSize(256, 256)
                .start(this);
    }


    @OnClick({R2.id.iv_back, R2.id.tv_header, R2.id.tv_name, R2.id.tv_sign_out,R2.id.tv_log_off})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.tv_header) {
            changeHeader();
        } else if (id == R.id.tv_name) {
            rename();
        } else if (id == R.id.tv_sign_out) {
            presenter.signOut();
        }else if (id == R.id.tv_log_off) {
            // Account removal moves to its own screen and finishes this one.
            startActivity(new Intent(this, UlLogOffActivity.class));
            finish();
        }
    }

    private void changeHeader() {
        // The dialog offers camera or gallery. Each branch uses its own request code, so the
        // returned results can be told apart in onActivityResult.
        new UlHeaderDialog(this, new UlHeaderDialog.Callback() {
            @Override
            public void onPaizhao() {
                PictureSelector.create(UlUserActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .loadImageEngine(UlGlideEngine.getInstance())
                        .forResult(PictureConfig.REQUEST_CAMERA);
            }

            @Override
            public void onXiangce() {
                // Gallery picking is limited to a single image, shown three per row, with no
                // camera tile and no preview.
                PictureSelector.create(UlUserActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(UlGlideEngine.getInstance())
                        .isCamera(false)
                        .imageSpanCount(3)
                        .previewImage(false)
                        .selectionMode(PictureConfig.SINGLE)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        }).show();
    }

    private void rename() {
        // Inflated with a null parent because the dialog supplies its own container.
        View contentView = LayoutInflater.from(this).inflate(R.layout.ul_dialog_input, null);
        EditText et = contentView.findViewById(R.id.et);
        et.setHint("请输入用户名");
        // Prefilled with the name now shown, so confirming without an edit sends the same name
        // again.
        et.setText(tvNameValue.getText().toString());
        // The dialog is not cancelable, so only its two buttons close it.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("修改用户名")
                .setView(contentView)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = et.getText().toString();
                        // An empty name shows a hint and returns before the presenter is called.
                        if (TextUtils.isEmpty(name)) {
                            showMessage("请输入用户名");
                            return;
                        }
                        // The new name goes to the presenter; the label itself is not updated
                        // here.
                        presenter.setName(name);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
        // The window is read after show(), once it has been set up, in order to center the dialog.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
    }
}
