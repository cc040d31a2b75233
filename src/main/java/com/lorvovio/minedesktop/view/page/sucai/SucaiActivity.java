/*
 * Shows a vertical list of nine material paths under the app's private files directory and hands
 * the path the adapter reports as selected back to the caller. The adapter's select callback puts
 * that path into the "image_path" extra, sets RESULT_OK and finishes, which is how BushuActivity
 * receives it under request code 2. Lifecycle events are forwarded to a presenter that is created
 * before the list and attached with takeView at the end of onCreate.
 */
package com.lorvovio.minedesktop.view.page.sucai;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.viterbi.basecore.VTBEventMgr;
import com.lorvovio.minedesktop.R;
import com.lorvovio.minedesktop.util.SizeUtil;
import com.lorvovio.minedesktop.view.adapter.SucaiAdapter;
import com.lorvovio.minedesktop.view.page.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SucaiActivity extends BaseActivity implements SucaiActivityContract.View {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.container)
    FrameLayout container;

    private SucaiActivityContract.Presenter presenter;
    private SucaiAdapter sucaiAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sucai);
        ButterKnife.bind(this);

        presenter = new SucaiActivityPresenter(this);

        // A selection ends this screen at once, and the result intent carries only the path
        // string, so the caller must read it back with the same "image_path" key.
        sucaiAdapter = new SucaiAdapter(this, new SucaiAdapter.Callback() {
            @Override
            public void onSelect(String path) {
                Intent intent = new Intent();
                intent.putExtra("image_path", path);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        rv.setAdapter(sucaiAdapter);
        rv.setLayoutManager(new LinearLayoutManager(this));
        int dp15 = SizeUtil.dp2pxEx(this, 15);
        // The first row gets 15dp above and below and every later row 15dp below only, so
        // neighbouring rows are 15dp apart rather than 30dp; three rows give 15, row, 15, row, 15,
        // row, 15.
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(0, dp15, 0, dp15);
                } else {
                    outRect.set(0, 0, 0, dp15);
                }
            }
        });

        // The list shows the paths in this order; each is an absolute path built on getFilesDir(),
        // and the adapter gets them only as strings.
        List<String> path = new ArrayList<>();
        path.add(getFilesDir().getAbsolutePath() + "/myljb/sucai/remen");
        path.add(getFilesDir().getAbsolutePath() + "/myljb/sucai/fen");
        path.add(getFilesDir().getAbsolutePath() + "/myljb/sucai/hong");
        path.add(getFilesDir().getAbsolutePath() + "/myljb/sucai/huangse");
        path.add(getFilesDir().getAbsolutePath() + "/myljb/sucai/lan");
        path.add(getFilesDir().getAbsolutePath() + "/myljb/sucai/lv");
        path.add(getFilesDir().getAbsolutePath() + "/myljb/sucai/shense");
        path.add(getFilesDir().getAbsolutePath() + "/myljb/sucai/yundong");
        path.add(getFilesDir().getAbsolutePath() + "/myljb/sucai/zi");

        sucaiAdapter.setData(path);

        // takeView runs last so the presenter is attached only after the view fields and the list
        // are set up.
        presenter.takeView(this, getIntent().getExtras());
        VTBEventMgr.getInstance().statEventBanner(this, container);
        VTBEventMgr.getInstance().statEventActivity(this);
    }

    @Override
    protected void onDestroy() {
        // The presenter lets go of the view before the activity finishes being destroyed.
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

    /**
     * The back arrow acts like the system back key, so no result is set and the caller gets
     * RESULT_CANCELED, which BushuActivity ignores because it checks for RESULT_OK.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        onBackPressed();
    }
}
