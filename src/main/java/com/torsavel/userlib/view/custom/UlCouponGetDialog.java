/*
 * Dialog that shows one UlCoupon's price, name and details, with close and claim actions. Callers
 * must use show(UlCoupon). The view fields are bound in onCreate, and a claim tap calls
 * Callback.onGet before the dialog dismisses.
 */
package com.torsavel.userlib.view.custom;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsavel.userlib.R;
import com.torsavel.userlib.R2;
import com.torsavel.userlib.data.entity.UlCoupon;
import com.torsavel.userlib.util.UlMathUtil;

public class UlCouponGetDialog extends AppCompatDialog {
    @BindView(R2.id.tv_price)
    TextView tvPrice;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_info)
    TextView tvInfo;

    private Callback callback;

    public interface Callback {
        void onGet();
    }

    public UlCouponGetDialog(Context context, Callback callback) {
        super(context, R.style.UlDialogBase);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ul_dialog_couponget);
        // Binding must come after setContentView, because the required views are looked up in the
        // window's content.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
    }

    public void show(UlCoupon coupon) {
        // super.show() runs first so that onCreate has bound tvPrice, tvName and tvInfo before
        // they are filled; before that they are still null.
        super.show();
        tvPrice.setText(UlMathUtil.getPrice(coupon.price));
        tvName.setText(coupon.coupon_name);
        tvInfo.setText("简介：" + coupon.coupon_desc + "\n");
        // Appends one membership-type line chosen by vip_type. Codes 1 to 6 and 101 to 104 each
        // have their own line, while 9 and any other value get the default line.
        switch (coupon.vip_type) {
            case 1:
                tvInfo.append("类型：永久会员\n");
                break;
            case 2:
                tvInfo.append("类型：年度会员\n");
                break;
            case 3:
                tvInfo.append("类型：半年度会员\n");
                break;
            case 4:
                tvInfo.append("类型：季度会员\n");
                break;
            case 5:
                tvInfo.append("类型：月度会员\n");
                break;
            case 6:
                tvInfo.append("类型：一周会员\n");
                break;
            case 101:
                tvInfo.append("类型：一周自动续费\n");
                break;
            case 102:
                tvInfo.append("类型：月度自动续费\n");
                break;
            case 103:
                tvInfo.append("类型：季度自动续费\n");
                break;
            case 104:
                tvInfo.append("类型：年度自动续费\n");
                break;
            case 9:
            default:
                tvInfo.append("类型：普通用户\n");
                break;
        }
        // The validity line comes last and has no trailing newline.
        tvInfo.append("有效期：领取后" + coupon.valid_days + "天，请及时使用");
    }

    @OnClick({R2.id.iv_close, R2.id.iv_get_coupon})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.iv_get_coupon) {
            // onGet runs before dismiss, so the callback fires while the dialog is still showing.
            callback.onGet();
            dismiss();
        }
    }
}
