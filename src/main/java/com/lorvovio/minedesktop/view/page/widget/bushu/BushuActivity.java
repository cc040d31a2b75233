/*
 * Edits the settings of a Bushu object, previewed at three sizes in a tabbed pager. The user picks
 * a background drawable, a gallery photo or a material image, a text colour and a target count.
 * Every choice is written both to the presenter's Bushu and to all three BushuView previews, so
 * the previews match what save() will store. The presenter loads the stored Bushu in takeView and
 * pushes it back through showData. Image results come back through onActivityResult under request
 * codes 1 (gallery) and 2 (SucaiActivity).
 */
package com.lorvovio.minedesktop.view.page.widget.bushu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.viterbi.basecore.VTBEventMgr;
import com.lorvovio.minedesktop.R;
import com.lorvovio.minedesktop.data.entity.Bushu;
import com.lorvovio.minedesktop.data.source.image.GlideEngine;
import com.lorvovio.minedesktop.util.SizeUtil;
import com.lorvovio.minedesktop.view.adapter.BgAdapter;
import com.lorvovio.minedesktop.view.adapter.ColorAdapter;
import com.lorvovio.minedesktop.view.adapter.ZhaopianAdapter;
import com.lorvovio.minedesktop.view.custom.BushuView;
import com.lorvovio.minedesktop.view.page.BaseActivity;
import com.lorvovio.minedesktop.view.page.sucai.SucaiActivity;

import java.util.ArrayList;
import java.util.List;

public class BushuActivity extends BaseActivity implements BushuActivityContract.View {

    private static final String TAG = BushuActivity.class.getSimpleName();
    /**
     * Tab labels indexed by pager position; there must be one for each of the three views added
     * below, or getPageTitle goes out of range.
     */
    private static final String[] TITLES = new String[]{
            "小号", "中号", "大号"
    };

    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.tv_3)
    TextView tv_3;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    @BindView(R.id.rv_color)
    RecyclerView rvColor;
    @BindView(R.id.et_count)
    EditText etCount;

    private BushuActivityContract.Presenter presenter;

    @BindView(R.id.tl_size)
    TabLayout tlSize;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Every change reaches these three previews through direct references, not through the pager,
     * so tabs that are off screen are updated as well.
     */
    private BushuView viewXiao, viewZhong, viewDa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bushu);
        ButterKnife.bind(this);

        presenter = new BushuActivityPresenter(this);

        // Previews are built small, middle and big and added in that order, so tab i shows
        // TITLES[i].
        viewXiao = new BushuView(this);
        viewXiao.init(BushuView.TYPE_SMALL);

        viewZhong = new BushuView(this);
        viewZhong.init(BushuView.TYPE_MIDDLE);

        viewDa = new BushuView(this);
        viewDa.init(BushuView.TYPE_BIG);

        List<View> views = new ArrayList<>();
        views.add(viewXiao);
        views.add(viewZhong);
        views.add(viewDa);

        // The subclass only supplies page titles, and setupWithViewPager then uses them as the tab
        // texts.
        ZhaopianAdapter zhaopianAdapter = new ZhaopianAdapter(views) {
            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        };
        vp.setAdapter(zhaopianAdapter);
        tlSize.setupWithViewPager(vp);

        // Picking a background sets only imageResource on the presenter's Bushu, so an imagePath
        // set earlier stays as it was.
        BgAdapter bgAdapter = new BgAdapter(this, new BgAdapter.Callback() {
            @Override
            public void onSelect(int position, Integer res) {
                presenter.setImageResource(res);
                viewXiao.setImageResource(res);
                viewZhong.setImageResource(res);
                viewDa.setImageResource(res);
            }
        });
        rvImage.setAdapter(bgAdapter);
        rvImage.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // dp15 is computed once and used by both decorations below: the first item gets 15dp on
        // each side and later items only on the right, so the gaps are all 15dp, e.g. 15, item,
        // 15, item, 15.
        int dp15 = SizeUtil.dp2px(this, 15);
        rvImage.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(dp15, 0, dp15, 0);
                } else {
                    outRect.set(0, 0, dp15, 0);
                }
            }
        });
        // Fourteen drawables in display order; BgAdapter reports the chosen id back through
        // onSelect.
        List<Integer> res = new ArrayList<>();
        res.add(R.drawable.bg1);
        res.add(R.drawable.bg2);
        res.add(R.drawable.bg3);
        res.add(R.drawable.bg4);
        res.add(R.drawable.bg5);
        res.add(R.drawable.bg6);
        res.add(R.drawable.bg7);
        res.add(R.drawable.bg8);
        res.add(R.drawable.bg9);
        res.add(R.drawable.bg10);
        res.add(R.drawable.bg11);
        res.add(R.drawable.bg12);
        res.add(R.drawable.bg13);
        res.add(R.drawable.bg14);
        bgAdapter.setData(res);

        // A colour pick stores an int colour value. Color.parseColor turns each #RRGGBB string
        // into an opaque colour, and iv_color_default applies Color.WHITE the same way.
        ColorAdapter colorAdapter = new ColorAdapter(this, new ColorAdapter.Callback() {
            @Override
            public void onSelect(int position, Integer color) {
                presenter.setTextColor(color);
                viewXiao.setTextColor(color);
                viewZhong.setTextColor(color);
                viewDa.setTextColor(color);
            }
        });
        rvColor.setAdapter(colorAdapter);
        rvColor.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvColor.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(dp15, 0, dp15, 0);
                } else {
                    outRect.set(0, 0, dp15, 0);
                }
            }
        });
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

        // Applies the font setting from BaseActivity to the labels and the title.
        setTextViewFontType(tv_1);
        setTextViewFontType(tv_2);
        setTextViewFontType(tv_3);
        setTextViewFontType(tv_title);

        // takeView must come after the previews exist, because the presenter's init reads the
        // stored Bushu and calls showData, which calls setBean on all three previews and fills
        // etCount. It also creates the object that the presenter's setters in the callbacks above
        // write into.
        presenter.takeView(this, getIntent().getExtras());
        VTBEventMgr.getInstance().statEventBanner(this, container);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
        // 1: picked from the gallery, 2: picked from the built-in materials
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // Single selection mode is requested and the loop breaks after its first item,
                    // so at most one image is applied; an empty list changes nothing.
                    List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : medias) {
                        String filePath = media.getPath();
                        // On Android Q and later the path PictureSelector gives for those versions
                        // is used instead of getPath().
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            filePath = media.getAndroidQToPath();
                        }
                        presenter.setImagePath(filePath);
                        viewXiao.setImagePath(filePath);
                        viewZhong.setImagePath(filePath);
                        viewDa.setImagePath(filePath);
                        break;
                    }
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    // Reads the key that SucaiActivity sets; if the extra is missing,
                    // getStringExtra gives null, and null is passed on unchanged.
                    if (data != null) {
                        String path = data.getStringExtra("image_path");
                        presenter.setImagePath(path);
                        viewXiao.setImagePath(path);
                        viewZhong.setImagePath(path);
                        viewDa.setImagePath(path);
                    }
                }
                break;
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_count_commit, R.id.tv_commit, R.id.tv_more_image, R.id.tv_xiangce, R.id.iv_color_default})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_count_commit:
                // Falls back to 1000 when the text does not parse: an empty field, "12a" or
                // "99999999999" (too large for an int) throws NumberFormatException and leaves
                // 1000, while "5000" gives 5000.
                int destCount = 1000;
                try {
                    destCount = Integer.parseInt(etCount.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                presenter.setDestCount(destCount);
                viewXiao.setDestCount(destCount);
                viewZhong.setDestCount(destCount);
                viewDa.setDestCount(destCount);
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etCount.getWindowToken(), 0);
                etCount.clearFocus();
                break;
            case R.id.tv_commit:
                // Only this button writes to storage; until then every choice lives only in the
                // presenter's Bushu object, so leaving without it keeps the previously stored
                // value.
                presenter.save();
                break;
            case R.id.tv_more_image:
                Intent intent = new Intent(BushuActivity.this, SucaiActivity.class);
                // Request code 2 sends the result to the SucaiActivity branch of onActivityResult.
                startActivityForResult(intent, 2);
                break;
            case R.id.tv_xiangce:
                // Opens the gallery for one image, with three columns and no preview; the result
                // comes back under request code 1.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.getInstance())
                        .imageSpanCount(3)
                        .previewImage(false)
                        .selectionMode(PictureConfig.SINGLE)
                        .forResult(1);
                break;
            case R.id.iv_color_default:
                presenter.setTextColor(Color.WHITE);
                viewXiao.setTextColor(Color.WHITE);
                viewZhong.setTextColor(Color.WHITE);
                viewDa.setTextColor(Color.WHITE);
                break;
            default:
                break;
        }
    }

    @Override
    public void showData(Bushu bushu) {
        viewXiao.setBean(bushu);
        viewZhong.setBean(bushu);
        viewDa.setBean(bushu);
        // Appending an empty string turns the int into text, e.g. 1000 becomes "1000".
        etCount.setText(bushu.destCount + "");
    }
}
