/*
 * Edits a photo widget's settings (images, caption text, text position, colour and font) and shows
 * them live in three preview sizes, one per tab of a view pager. Every edit goes both to the
 * presenter, which holds the one Zhaopian bean, and to each of the three ZhaopianView previews, so
 * the four copies stay in step; an edit that skips one leaves that copy stale. On start the
 * presenter reads the saved bean and calls showZhaopian back to fill the previews and controls.
 * The commit button has the presenter persist the bean. Images arrive through onActivityResult,
 * from either the gallery picker or SucaiActivity.
 */
package com.lorvovio.minedesktop.view.page.widget.zhaopian;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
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
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.viterbi.basecore.VTBEventMgr;
import com.lorvovio.minedesktop.R;
import com.lorvovio.minedesktop.data.entity.Zhaopian;
import com.lorvovio.minedesktop.data.source.image.GlideEngine;
import com.lorvovio.minedesktop.util.SizeUtil;
import com.lorvovio.minedesktop.view.adapter.ColorAdapter;
import com.lorvovio.minedesktop.view.adapter.FontAdapter;
import com.lorvovio.minedesktop.view.adapter.ImageAdapter;
import com.lorvovio.minedesktop.view.adapter.ZhaopianAdapter;
import com.lorvovio.minedesktop.view.custom.ZhaopianView;
import com.lorvovio.minedesktop.view.page.BaseActivity;
import com.lorvovio.minedesktop.view.page.sucai.SucaiActivity;

import java.util.ArrayList;
import java.util.List;

public class ZhaopianActivity extends BaseActivity implements ZhaopianActivityContract.View {

    private static final String TAG = ZhaopianActivity.class.getSimpleName();

    /**
     * Page titles for the three preview tabs, read by index in getPageTitle, so their order must
     * match the order in which the previews are added to the pager.
     */
    private static final String[] TITLES = new String[]{"小号", "中号", "大号"};

    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tl_size)
    TabLayout tlSize;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.rb_lefttop)
    RadioButton rbLefttop;
    @BindView(R.id.rb_leftbottom)
    RadioButton rbLeftbottom;
    @BindView(R.id.rb_center)
    RadioButton rbCenter;
    @BindView(R.id.rv_color)
    RecyclerView rvColor;
    @BindView(R.id.rv_font)
    RecyclerView rvFont;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.tv_3)
    TextView tv_3;

    @BindView(R.id.container)
    FrameLayout container;

    private ZhaopianActivityContract.Presenter presenter;

    /**
     * The three previews differ only by the type passed to init (small, middle, big), which
     * matches their tab order.
     */
    private ZhaopianView viewXiao;
    private ZhaopianView viewZhong;
    private ZhaopianView viewDa;


    private ImageAdapter imageAdapter;

    /**
     * Maps the three radio buttons to positions 1 (left-top), 2 (left-bottom) and 3 (center), the
     * same codes showZhaopian reads back. Only the checked side acts: switching buttons also fires
     * the listener with isChecked false for the button being unchecked, and that call is ignored
     * so each change applies once. The listener is attached only in showZhaopian, so the buttons
     * do nothing until the presenter has shown a bean.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = (buttonView, isChecked) -> {
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.rb_lefttop:
                    presenter.setTextPosition(1);
                    viewXiao.setTextPosition(1);
                    viewZhong.setTextPosition(1);
                    viewDa.setTextPosition(1);
                    break;
                case R.id.rb_leftbottom:
                    presenter.setTextPosition(2);
                    viewXiao.setTextPosition(2);
                    viewZhong.setTextPosition(2);
                    viewDa.setTextPosition(2);
                    break;
                case R.id.rb_center:
                    presenter.setTextPosition(3);
                    viewXiao.setTextPosition(3);
                    viewZhong.setTextPosition(3);
                    viewDa.setTextPosition(3);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhaopian);
        // Fills the @BindView fields and click handlers; every field access below needs this to
        // run after setContentView.
        ButterKnife.bind(this);
        // Created before the adapters because their callbacks and the radio listener call it.
        presenter = new ZhaopianActivityPresenter(this);

        viewXiao = new ZhaopianView(this);
        viewXiao.init(ZhaopianView.TYPE_SMALL);
        viewZhong = new ZhaopianView(this);
        viewZhong.init(ZhaopianView.TYPE_MIDDLE);
        viewDa = new ZhaopianView(this);
        viewDa.init(ZhaopianView.TYPE_BIG);

        // Insertion order sets the tab index, 0 small, 1 middle, 2 big, which TITLES must follow.
        List<View> views = new ArrayList<>();
        views.add(viewXiao);
        views.add(viewZhong);
        views.add(viewDa);
        ZhaopianAdapter adapter = new ZhaopianAdapter(views) {
            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        };
        vp.setAdapter(adapter);
        tlSize.setupWithViewPager(vp);

        //照片列表
        imageAdapter = new ImageAdapter(this, new ImageAdapter.Callback() {
            @Override
            public void onDelete(int position, String item) {
                // A deleted thumbnail's path is removed by value from the bean and from every
                // preview.
                presenter.deleteImagePath(item);
                viewXiao.deleteImagePath(item);
                viewZhong.deleteImagePath(item);
                viewDa.deleteImagePath(item);
            }
        });
        rvImage.setAdapter(imageAdapter);
        // Thumbnails scroll in one horizontal strip.
        rvImage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        int dp15 = SizeUtil.dp2px(this, 15);
        int dp11 = SizeUtil.dp2px(this, 11);
        rvImage.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // Gives 15dp outer margins at both ends and 11dp gaps between items. With three
                // images, positions 0, 1 and 2 get (left, right) of (15, 11), (0, 11) and (0, 15);
                // a single image gets 15 on both sides. The count is read from imageAdapter on
                // each layout, so the end margin follows adds and deletes.
                outRect.set(position == 0 ? dp15 : 0, 0, position == imageAdapter.getItemCount() - 1 ? dp15 : dp11, 0);
            }
        });

        //颜色列表
        ColorAdapter colorAdapter = new ColorAdapter(this, new ColorAdapter.Callback() {
            @Override
            public void onSelect(int position, Integer item) {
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
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // Unlike the image strip, every gap here is 15dp: the first item also takes 15dp
                // on its left, so positions 0 and 1 get (15, 15) and (0, 15).
                if (position == 0) {
                    outRect.set(dp15, 0, dp15, 0);
                } else {
                    outRect.set(0, 0, dp15, 0);
                }
            }
        });
        // Twenty fixed swatches; onSelect hands the chosen one on as the packed ARGB int from
        // Color.parseColor.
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

        //字体列表
        FontAdapter fontAdapter = new FontAdapter(this, new FontAdapter.Callback() {
            @Override
            public void onSelect(int position, String item) {
                presenter.setFontAssetsPath(item);
                viewXiao.setFontAssetsPath(item);
                viewZhong.setFontAssetsPath(item);
                viewDa.setFontAssetsPath(item);
            }
        });
        rvFont.setAdapter(fontAdapter);
        rvFont.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvFont.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.set(dp15, 0, dp15, 0);
                } else {
                    outRect.set(0, 0, dp15, 0);
                }
            }
        });
        // Font file paths, passed unchanged to setFontAssetsPath when one is selected.
        List<String> fontPaths = new ArrayList<>();
        fontPaths.add("myljb/font/alh.otf");
        fontPaths.add("myljb/font/alm.otf");
        fontPaths.add("myljb/font/oppol.ttf");
        fontPaths.add("myljb/font/oppom.ttf");
        fontPaths.add("myljb/font/ysbth.ttf");
        fontAdapter.setData(fontPaths);

        setTextViewFontType(tv_title);
        setTextViewFontType(tv_1);
        setTextViewFontType(tv_2);
        setTextViewFontType(tv_3);

        // Must come last: takeView reads the saved bean and calls showZhaopian at once, which uses
        // imageAdapter and all three previews and attaches the radio listener, so all of these
        // must already exist.
        presenter.takeView(this, getIntent().getExtras());

        VTBEventMgr.getInstance().statEventBanner(this, container);
        VTBEventMgr.getInstance().statEventActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Detached before super so the presenter stops calling back into this activity; its save
        // and init skip the view once it is null.
        presenter.dropView();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Previews resume after the presenter; onPause undoes this in reverse order.
        presenter.resumeView();

        viewXiao.resume();
        viewZhong.resume();
        viewDa.resume();
    }

    @Override
    protected void onPause() {
        viewXiao.pause();
        viewZhong.pause();
        viewDa.pause();

        presenter.pauseView();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the gallery picker started from tv_xiangce and 2 is SucaiActivity
        // started from tv_more_image; any other code reaches only the presenter.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                List<LocalMedia> selectedImages = PictureSelector.obtainMultipleResult(data);
                List<String> imagePaths = new ArrayList<>();
                for (LocalMedia image : selectedImages) {
                    String imagePath = image.getPath();
                    // From API 29 on, each image's getAndroidQToPath replaces its getPath.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        imagePath = image.getAndroidQToPath();
                    }
                    imagePaths.add(imagePath);
                }
                // New paths are appended to the strip, the bean and every preview in the same
                // order.
                imageAdapter.addData(imagePaths);
                presenter.addImagePaths(imagePaths);
                viewXiao.addImagePaths(imagePaths);
                viewZhong.addImagePaths(imagePaths);
                viewDa.addImagePaths(imagePaths);
            }
        } else if (requestCode == 2) {
            // SucaiActivity returns one path in the image_path extra. It is wrapped in a
            // one-element list so the same add calls serve both sources.
            if (resultCode == RESULT_OK && data != null) {
                String imagePath = data.getStringExtra("image_path");
                List<String> imagePaths = new ArrayList<>();
                imagePaths.add(imagePath);
                imageAdapter.addData(imagePaths);
                presenter.addImagePaths(imagePaths);
                viewXiao.addImagePaths(imagePaths);
                viewZhong.addImagePaths(imagePaths);
                viewDa.addImagePaths(imagePaths);
            }
        }
    }

    @OnClick({R.id.tv_more_image, R.id.tv_xiangce, R.id.tv_input_commit, R.id.iv_color_default, R.id.iv_font_default, R.id.tv_commit, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_more_image:
                startActivityForResult(new Intent(this, SucaiActivity.class), 2);
                break;
            case R.id.tv_xiangce:
                // Opens an image-only gallery in a three-column grid without preview, with a
                // minimum of one pick; the result returns under request code 1.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.getInstance())
                        .imageSpanCount(3)
                        .previewImage(false)
                        .minSelectNum(1)
                        .forResult(1);
                break;
            case R.id.tv_input_commit:
                // Text is applied only on this tap, not while typing. The keyboard is then hidden
                // and focus cleared so the field stops editing.
                String text = etInput.getText().toString();
                presenter.setText(text);
                viewXiao.setText(text);
                viewZhong.setText(text);
                viewDa.setText(text);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
                etInput.clearFocus();
                break;
            case R.id.iv_color_default:
                // Resets the colour to white through the same calls a swatch makes.
                presenter.setTextColor(Color.WHITE);
                viewXiao.setTextColor(Color.WHITE);
                viewZhong.setTextColor(Color.WHITE);
                viewDa.setTextColor(Color.WHITE);
                break;
            case R.id.iv_font_default:
                // Passes null as the font path to the bean and every preview.
                presenter.setFontAssetsPath(null);
                viewXiao.setFontAssetsPath(null);
                viewZhong.setFontAssetsPath(null);
                viewDa.setFontAssetsPath(null);
                break;
            case R.id.tv_commit:
                // Edits before this tap exist only in memory; save writes the bean to storage.
                presenter.save();
                break;
        }
    }

    @Override
    public void showZhaopian(Zhaopian zhaopian) {
        // Each preview gets the same bean.
        viewXiao.setBean(zhaopian);
        viewZhong.setBean(zhaopian);
        viewDa.setBean(zhaopian);

        imageAdapter.setData(zhaopian.imagePaths);
        etInput.setText(zhaopian.text);
        // Listeners are detached while the saved position is restored, so setChecked does not echo
        // that value back into the presenter and previews. A position other than 1 to 3 leaves all
        // three buttons as they are.
        rbLefttop.setOnCheckedChangeListener(null);
        rbLeftbottom.setOnCheckedChangeListener(null);
        rbCenter.setOnCheckedChangeListener(null);
        switch (zhaopian.textPosition) {
            case 1:
                rbLefttop.setChecked(true);
                break;
            case 2:
                rbLeftbottom.setChecked(true);
                break;
            case 3:
                rbCenter.setChecked(true);
                break;
        }
        // Reattaching here is also the first attachment, which enables the radio buttons.
        rbLefttop.setOnCheckedChangeListener(onCheckedChangeListener);
        rbLeftbottom.setOnCheckedChangeListener(onCheckedChangeListener);
        rbCenter.setOnCheckedChangeListener(onCheckedChangeListener);
    }
}
