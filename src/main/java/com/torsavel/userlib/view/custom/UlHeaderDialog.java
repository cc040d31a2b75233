/*
 * Bottom-anchored, full-width dialog that offers two actions and a cancel choice. Tapping
 * tv_paizhao or tv_xiangce calls the matching Callback method and then dismisses the dialog.
 * tv_cancel only dismisses it.
 */
package com.torsavel.userlib.view.custom;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsavel.userlib.R;
import com.torsavel.userlib.R2;

public class UlHeaderDialog extends AppCompatDialog {
    private Callback callback;

    public interface Callback {
        void onPaizhao();
        void onXiangce();
    }

    public UlHeaderDialog(Context context, Callback callback) {
        super(context, R.style.UlDialogBottom);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ul_dialog_header);
        ButterKnife.bind(this);

        // Gravity and size are set after setContentView. This keeps the layout at the bottom edge
        // and spanning the screen width, with its height sized to the content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
    }

    @OnClick({R2.id.tv_paizhao, R2.id.tv_xiangce, R2.id.tv_cancel})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_paizhao) {
            callback.onPaizhao();
            dismiss();
        } else if (id == R.id.tv_xiangce) {
            callback.onXiangce();
            dismiss();
        } else if (id == R.id.tv_cancel) {
            dismiss();
        }
    }
}
