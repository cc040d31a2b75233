/*
 * Lets the user style a clock widget shown as three live previews (small, middle and big
 * ShizhongView) in a tabbed ViewPager. The background comes from bundled drawables, a single
 * gallery pick or the SucaiActivity screen. The text colour comes from a palette or a reset to
 * white. Each choice is first written to the presenter's stored object and then mirrored onto all
 * three views so they stay in step. The presenter is attached at the end of onCreate and pushes
 * the saved object back through showShizhong. A battery broadcast receiver is registered in
 * onCreate and unregistered in onDestroy, and it feeds level and charging state to the previews.
 */
package com.lorvovio.minedesktop.view.page.widget.shizhong;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorvovio.minedesktop.R;
import com.lorvovio.minedesktop.data.entity.Shizhong;
import com.lorvovio.minedesktop.data.source.image.GlideEngine;
import com.lorvovio.minedesktop.util.SizeUtil;
import com.lorvovio.minedesktop.view.adapter.BgAdapter;
import com.lorvovio.minedesktop.view.adapter.ColorAdapter;
import com.lorvovio.minedesktop.view.adapter.ZhaopianAdapter;
import com.lorvovio.minedesktop.view.custom.ShizhongView;
import com.lorvovio.minedesktop.view.page.BaseActivity;
import com.lorvovio.minedesktop.view.page.sucai.SucaiActivity;

import java.util.ArrayList;
import java.util.List;

public class ShizhongActivity extends BaseActivity implements ShizhongActivityContract.View {
    private static final String TAG = ShizhongActivity.class.getSimpleName();

    /**
     * Indexed by pager position, which follows the order the views are added below, so position 0
     * labels the TYPE_SMALL view.
     */
    private static final String[] TITLES = {"小号", "中号", "大号"};

    /**
     * Created in onCreate before any callback can fire. Every styling change goes through it so
     * that save writes what the previews show.
     */
    private ShizhongActivityContract.Presenter presenter;

    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tl_size)
    TabLayout tlSize;
    @BindView(R.id.rv_bg)
    RecyclerView rvBg;
    @BindView(R.id.rv_color)
    RecyclerView rvColor;

    /**
     * 标题标签
     */
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_2)
    TextView tv_2;

    /**
     * 视图
     */
    private ShizhongView viewXiao;
    private ShizhongView viewZhong;
    private ShizhongView viewDa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shizhong);
        // Binding searches the window's decor view, so it must follow setContentView.
        ButterKnife.bind(this);

        // Created here, but takeView is called only at the end of onCreate, once the three views
        // and both adapters exist.
        presenter = new ShizhongActivityPresenter(this);

        viewXiao = new ShizhongView(this);
        viewXiao.init(ShizhongView.TYPE_SMALL);

        viewZhong = new ShizhongView(this);
        viewZhong.init(ShizhongView.TYPE_MIDDLE);

        viewDa = new ShizhongView(this);
        viewDa.init(ShizhongView.TYPE_BIG);

        // Insertion order fixes the pager positions and therefore the tab labels from TITLES.
        List<View> views = new ArrayList<>();
        views.add(viewXiao);
        views.add(viewZhong);
        views.add(viewDa);

        // The anonymous subclass supplies page titles, and setupWithViewPager reads them to label
        // the tabs.
        ZhaopianAdapter adapter = new ZhaopianAdapter(views) {
            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        };
        vp.setAdapter(adapter);
        tlSize.setupWithViewPager(vp);

        // 背景图
        BgAdapter bgAdapter = new BgAdapter(this, new BgAdapter.Callback() {
            @Override
            public void onSelect(int position, Integer item) {
                // item is a drawable resource id. It is stored in the presenter's object first,
                // then applied to each preview.
                presenter.setImageResource(item);
                viewXiao.setImageResource(item);
                viewZhong.setImageResource(item);
                viewDa.setImageResource(item);
            }
        });
        rvBg.setAdapter(bgAdapter);
        rvBg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Computed once and shared by both item decorations below.
        final int dp15 = SizeUtil.dp2px(this, 15.0F);
        rvBg.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // The first item gets spacing on both sides and every other item only on its
                // right. With 15dp, the row starts 15dp in, every gap is 15dp and the last item
                // ends 15dp before the edge.
                if (position == 0) {
                    outRect.set(dp15, 0, dp15, 0);
                } else {
                    outRect.set(0, 0, dp15, 0);
                }
            }
        });

        // List order is display order in the horizontal background strip.
        List<Integer> items = new ArrayList<>();
        items.add(R.drawable.bg1);
        items.add(R.drawable.bg2);
        items.add(R.drawable.bg3);
        items.add(R.drawable.bg4);
        items.add(R.drawable.bg5);
        items.add(R.drawable.bg6);
        items.add(R.drawable.bg7);
        items.add(R.drawable.bg8);
        items.add(R.drawable.bg9);
        items.add(R.drawable.bg10);
        items.add(R.drawable.bg11);
        items.add(R.drawable.bg12);
        items.add(R.drawable.bg13);
        items.add(R.drawable.bg14);
        bgAdapter.setData(items);

        // 字体颜色
        ColorAdapter colorAdapter = new ColorAdapter(this, new ColorAdapter.Callback() {
            @Override
            public void onSelect(int position, Integer item) {
                // item is a packed ARGB colour int from the palette below, kept in the presenter
                // and applied to all three previews.
                presenter.setTextColor(item);
                viewXiao.setTextColor(item);
                viewZhong.setTextColor(item);
                viewDa.setTextColor(item);
            }
        });
        rvColor.setAdapter(colorAdapter);
        rvColor.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvColor.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.set(dp15, 0, dp15, 0);
                } else {
                    outRect.set(0, 0, dp15, 0);
                }
            }
        });

        // Twenty colours parsed from hex strings into ints. Their order is the order of the
        // swatches.
        List<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#EB5042"));
        colors.add(Color.parseColor("#F07271"));
        colors.add(Color.parseColor("#EC855A"));
        colors.add(Color.parseColor("#955535"));
        colors.add(Color.parseColor("#F2A73C"));
        colors.add(Color.parseColor("#EFE9D6"));
        colors.add(Color.parseColor("#FA9D72"));
        colors.add(Color.parseColor("#FAB827"));
        colors.add(Color.parseColor("#F98621"));
        colors.add(Color.parseColor("#C24914"));
        colors.add(Color.parseColor("#D0E8F2"));
        colors.add(Color.parseColor("#BEDCFA"));
        colors.add(Color.parseColor("#949CDF"));
        colors.add(Color.parseColor("#A685E2"));
        colors.add(Color.parseColor("#61B15A"));
        colors.add(Color.parseColor("#ADCE74"));
        colors.add(Color.parseColor("#AEE6E6"));
        colors.add(Color.parseColor("#F7F7F7"));
        colors.add(Color.parseColor("#757575"));
        colors.add(Color.parseColor("#323E3E"));
        colorAdapter.setData(colors);

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state soon after registering, not just on the next change.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(receiver, intentFilter);

        setTextViewFontType(tv_title);
        setTextViewFontType(tv_1);
        setTextViewFontType(tv_2);

        // Runs last because the presenter's init reads the stored object and calls showShizhong,
        // which needs the three views created above.
        presenter.takeView(this, getIntent().getExtras());
    }

    @Override
    protected void onDestroy() {
        // Detaching the presenter first stops it from calling back into this activity. The
        // receiver is then unregistered to match the registration in onCreate.
        presenter.dropView();
        unregisterReceiver(receiver);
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

        // Request code 1 comes from the gallery picker and 2 from SucaiActivity, both started in
        // onViewClicked.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    String path;
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia image : images) {
                        // On Android 10 and later the path comes from getAndroidQToPath; earlier
                        // versions use the plain path.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            path = image.getAndroidQToPath();
                        } else {
                            path = image.getPath();
                        }
                        presenter.setImagePath(path);
                        viewXiao.setImagePath(path);
                        viewZhong.setImagePath(path);
                        viewDa.setImagePath(path);
                        // Leaves the loop after the first image, so only one path is ever applied;
                        // an empty result applies nothing.
                        break;
                    }
                }
                break;

            case 2:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The chosen image arrives as a string extra under "image_path" and is applied
                    // like a gallery pick.
                    String path = data.getStringExtra("image_path");
                    presenter.setImagePath(path);
                    viewXiao.setImagePath(path);
                    viewZhong.setImagePath(path);
                    viewDa.setImagePath(path);
                }
                break;
        }
    }

    /**
     * Initialized as a field, so it already exists when onCreate registers it and onDestroy
     * unregisters it.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;
            switch (action) {
                case Intent.ACTION_BATTERY_CHANGED:
                    int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                    // EXTRA_PLUGGED is 0 when the device is on battery, so any other value is
                    // treated as charging.
                    boolean charging = plugged != 0;
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        // Converts the raw level to a percentage with integer division. Level 57
                        // on a scale of 200 gives 5700 / 200 = 28, because the .5 is dropped.
                        int power = bundle.getInt(BatteryManager.EXTRA_LEVEL) * 100
                                / bundle.getInt(BatteryManager.EXTRA_SCALE);
                        viewXiao.setPower(power, charging);
                        viewZhong.setPower(power, charging);
                        viewDa.setPower(power, charging);
                    }
                    break;
            }
        }
    };

    /**
     * One handler serves five views and dispatches on the clicked view's id.
     */
    @OnClick({R.id.iv_back, R.id.tv_xiangce, R.id.tv_more_image, R.id.tv_commit, R.id.iv_color_default})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.tv_more_image:
                // Request code 2 is matched by case 2 in onActivityResult.
                startActivityForResult(new Intent(this, SucaiActivity.class), 2);
                break;

            case R.id.tv_xiangce:
                // Opens the gallery for a single image in a three-column grid without preview. The
                // result returns under request code 1.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.getInstance())
                        .imageSpanCount(3)
                        .previewImage(false)
                        .selectionMode(PictureConfig.SINGLE)
                        .forResult(1);
                break;

            case R.id.iv_color_default:
                // Resets the text colour to white along the same path a palette pick takes.
                presenter.setTextColor(Color.WHITE);
                viewXiao.setTextColor(Color.WHITE);
                viewZhong.setTextColor(Color.WHITE);
                viewDa.setTextColor(Color.WHITE);
                break;

            case R.id.tv_commit:
                // The presenter writes the current object to storage and shows the confirmation
                // message.
                presenter.save();
                break;
        }
    }

    @Override
    public void showShizhong(Shizhong shizhong) {
        // The same object is handed to all three sizes, so they render identical settings.
        viewXiao.setBean(shizhong);
        viewZhong.setBean(shizhong);
        viewDa.setBean(shizhong);
    }
}
