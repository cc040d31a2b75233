/*
 * Edits a countdown entry and shows a live preview of it in three sizes. It builds three
 * DaoshuView previews inside a tabbed ViewPager, offers a row of 14 background images and a row of
 * 20 text colours, and lets the user pick a picture from the gallery or from another screen. Every
 * edit is sent both to the presenter, which holds the entry that gets saved, and to all three
 * previews, so they stay in step. The presenter loads any saved entry through takeView and hands
 * it back through showData. It asks for the date through showDateDialog and stores the entry on
 * save.
 */
package com.lorvovio.minedesktop.view.page.widget.daoshu;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.Nullable;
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
import com.lorvovio.minedesktop.data.entity.Daoshu;
import com.lorvovio.minedesktop.data.source.image.GlideEngine;
import com.lorvovio.minedesktop.util.SizeUtil;
import com.lorvovio.minedesktop.util.TimeUtil;
import com.lorvovio.minedesktop.view.adapter.BgAdapter;
import com.lorvovio.minedesktop.view.adapter.ColorAdapter;
import com.lorvovio.minedesktop.view.adapter.ZhaopianAdapter;
import com.lorvovio.minedesktop.view.custom.DaoshuView;
import com.lorvovio.minedesktop.view.page.BaseActivity;
import com.lorvovio.minedesktop.view.page.sucai.SucaiActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DaoshuActivity extends BaseActivity implements DaoshuActivityContract.View {

    private static final String TAG = DaoshuActivity.class.getSimpleName();
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tl_size)
    TabLayout tlSize;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    @BindView(R.id.rv_color)
    RecyclerView rvColor;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Page titles, looked up by ViewPager position. They must stay in the same order as the three
     * previews added to the page list.
     */
    private static final String[] TITLES = new String[]{"小号", "中号", "大号"};
    /**
     * The three previews are created in onCreate and used by every edit handler and lifecycle
     * callback. Any handler that changes the entry must update all three.
     */
    private DaoshuView viewXiao;
    private DaoshuView viewZhong;
    private DaoshuView viewDa;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.tv_3)
    TextView tv_3;
    @BindView(R.id.tv_4)
    TextView tv_4;
    private DaoshuActivityContract.Presenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daoshu);
        // Fills the @BindView fields. It must follow setContentView and come before any use of vp,
        // tlSize or the recycler views.
        ButterKnife.bind(this);

        // Created before the adapters because their selection callbacks write into it. The entry
        // itself is loaded later, in takeView.
        presenter = new DaoshuActivityPresenter(this);


        // Each preview gets its size type through init right after construction, in small, middle,
        // big order to match TITLES.
        viewXiao = new DaoshuView(this);
        viewXiao.init(DaoshuView.TYPE_SMALL);
        viewZhong = new DaoshuView(this);
        viewZhong.init(DaoshuView.TYPE_MIDDLE);
        viewDa = new DaoshuView(this);
        viewDa.init(DaoshuView.TYPE_BIG);
        List<View> views = new ArrayList<>();
        views.add(viewXiao);
        views.add(viewZhong);
        views.add(viewDa);
        ZhaopianAdapter adapter = new ZhaopianAdapter(views) {
            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        };
        vp.setAdapter(adapter);
        tlSize.setupWithViewPager(vp);

        // Choosing a built-in background sends its drawable id to the presenter and to all three
        // previews.
        BgAdapter imageAdapter = new BgAdapter(this, new BgAdapter.Callback() {
            @Override
            public void onSelect(int position, Integer src) {
                presenter.setImageResource(src);
                viewXiao.setImageResource(src);
                viewZhong.setImageResource(src);
                viewDa.setImageResource(src);
            }
        });
        rvImage.setAdapter(imageAdapter);
        rvImage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Item spacing is converted from 15dp to pixels once, and both rows share it.
        final int dp15 = SizeUtil.dp2px(this, 15);
        rvImage.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The first item gets 15dp on both sides and every other item gets 15dp on its
                // right only. Three items therefore lay out as 15|A|15|B|15|C|15, with even gaps
                // and matching end margins.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(dp15, 0, dp15, 0);
                } else {
                    outRect.set(0, 0, dp15, 0);
                }
            }
        });
        // The 14 built-in backgrounds, in the order they are shown. Position in the list is the
        // order on screen, and the callback receives the drawable id itself.
        List<Integer> imageData = new ArrayList<>();
        imageData.add(R.drawable.bg1);
        imageData.add(R.drawable.bg2);
        imageData.add(R.drawable.bg3);
        imageData.add(R.drawable.bg4);
        imageData.add(R.drawable.bg5);
        imageData.add(R.drawable.bg6);
        imageData.add(R.drawable.bg7);
        imageData.add(R.drawable.bg8);
        imageData.add(R.drawable.bg9);
        imageData.add(R.drawable.bg10);
        imageData.add(R.drawable.bg11);
        imageData.add(R.drawable.bg12);
        imageData.add(R.drawable.bg13);
        imageData.add(R.drawable.bg14);
        imageAdapter.setData(imageData);

        // Choosing a colour sends the parsed ARGB int to the presenter and to all three previews.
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
        rvColor.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvColor.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(dp15, 0, dp15, 0);
                } else {
                    outRect.set(0, 0, dp15, 0);
                }
            }
        });
        // The 20 selectable text colours, added in four groups of five. Color.parseColor gives an
        // opaque colour for a six-digit hex string.
        List<Integer> colorData = new ArrayList<>();
        colorData.add(Color.parseColor("#EB5042"));
        colorData.add(Color.parseColor("#F07271"));
        colorData.add(Color.parseColor("#EC855A"));
        colorData.add(Color.parseColor("#955535"));
        colorData.add(Color.parseColor("#F2A73C"));

        colorData.add(Color.parseColor("#EFE9D6"));
        colorData.add(Color.parseColor("#FA9D72"));
        colorData.add(Color.parseColor("#FAB827"));
        colorData.add(Color.parseColor("#F98621"));
        colorData.add(Color.parseColor("#C24914"));

        colorData.add(Color.parseColor("#D0E8F2"));
        colorData.add(Color.parseColor("#BEDCFA"));
        colorData.add(Color.parseColor("#949CDF"));
        colorData.add(Color.parseColor("#A685E2"));
        colorData.add(Color.parseColor("#61B15A"));

        colorData.add(Color.parseColor("#ADCE74"));
        colorData.add(Color.parseColor("#AEE6E6"));
        colorData.add(Color.parseColor("#F7F7F7"));
        colorData.add(Color.parseColor("#757575"));
        colorData.add(Color.parseColor("#323E3E"));
        colorAdapter.setData(colorData);

        setTextViewFontType(tv_title);
        setTextViewFontType(tv_1);
        setTextViewFontType(tv_2);
        setTextViewFontType(tv_3);
        setTextViewFontType(tv_4);

        //初始化View接口
        presenter.takeView(this, getIntent().getExtras());

        //广告初始化
        VTBEventMgr.getInstance().statEventBanner(this, container);

        VTBEventMgr.getInstance().statEventActivity(this);
    }

    @Override
    protected void onDestroy() {
        // The presenter lets go of the view first, so presenter calls made during teardown no
        // longer reach this activity.
        presenter.dropView();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume runs outward in: super first, then the presenter, then the previews. onPause
        // undoes this in reverse order, calling super last.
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
        // The presenter sees every result first. After that, only request codes 1 (gallery) and 2
        // (the other image screen) are handled here, and any other code is ignored.
        presenter.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1: {
                if (resultCode == Activity.RESULT_OK) {
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    Iterator<LocalMedia> iterator = selectList.iterator();
                    // Only the first selected item is used. The gallery is opened in
                    // single-selection mode, so there is at most one.
                    if (iterator.hasNext()) {
                        LocalMedia localMedia = iterator.next();
                        String path = localMedia.getPath();
                        // On Android 10 (API 29) and later, the path returned by getAndroidQToPath
                        // replaces the one from getPath.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            path = localMedia.getAndroidQToPath();
                        }
                        presenter.setImagePath(path);
                        viewXiao.setImagePath(path);
                        viewZhong.setImagePath(path);
                        viewDa.setImagePath(path);
                    }
                }
            }
            break;
            case 2: {
                // The picked image arrives as the "image_path" string extra. Nothing changes if
                // the screen was cancelled or returned no intent.
                if (resultCode == Activity.RESULT_OK && data != null) {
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

    @OnClick({R.id.iv_back, R.id.tv_name_commit, R.id.tv_commit, R.id.tv_xiangce, R.id.tv_more_image, R.id.iv_color_default, R.id.tv_time})
    public void onViewClicked(View view) {
        // One handler for every click. It branches on view id, so any new clickable view needs a
        // case here as well as an entry in @OnClick.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_name_commit:
                // Applies the typed name to the entry and to the previews, then hides the keyboard
                // and clears focus on the field. Saving is a separate step on tv_commit.
                String input = etName.getText().toString();
                presenter.setText(input);
                viewXiao.setText(input);
                viewZhong.setText(input);
                viewDa.setText(input);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etName.getWindowToken(), 0);
                etName.clearFocus();
                break;
            case R.id.tv_time:
                // The presenter supplies the current stored date and time through showDateDialog,
                // so the pickers open on those values.
                presenter.showDateDialog();
                break;
            case R.id.tv_xiangce: {
                // single selection, result delivered with request code 1
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.getInstance())
                        .imageSpanCount(3)
                        .previewImage(false)
                        .selectionMode(PictureConfig.SINGLE)
                        .forResult(1);
            }
            break;
            case R.id.tv_more_image:
                // Request code 2 marks this result for the case 2 branch in onActivityResult.
                startActivityForResult(new Intent(this, SucaiActivity.class), 2);
                break;
            case R.id.tv_commit:
                // The field is checked and its text saved, even if it was edited after applying.
                if (etName.getText().toString().isEmpty()) {
                    showMessage("请输入倒数日名称");
                    return;
                }
                presenter.setText(etName.getText().toString());
                presenter.save();
                break;
            case R.id.iv_color_default:
                // Resets the text colour to opaque white. This colour is not in the colour row.
                presenter.setTextColor(Color.WHITE);
                viewXiao.setTextColor(Color.WHITE);
                viewZhong.setTextColor(Color.WHITE);
                viewDa.setTextColor(Color.WHITE);
                break;
        }
    }

    @Override
    public void showData(Daoshu daoshu) {
        // The same entry object goes to all three previews before the name field and the time
        // label are filled in.
        viewXiao.setBean(daoshu);
        viewZhong.setBean(daoshu);
        viewDa.setBean(daoshu);
        etName.setText(daoshu.text);
        // Shows the stored moment as year-month-day and 24-hour hours:minutes, for example
        // 2024-05-01 08:30.
        tvTime.setText(TimeUtil.getFormatTime(daoshu.getDate(), "yyyy-MM-dd HH:mm"));
    }

    @Override
    public void showDateDialog(int year, int month, int dayOfMonth, int hourOfDay, int minute) {
        // Picking a date and time takes two steps. Choosing a date opens a time picker, and
        // nothing is stored until a time is set. Cancelling either dialog leaves the entry
        // unchanged.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The year, month and day used below come from the date the user just picked. The
                // starting hour and minute come from the stored entry.
                TimePickerDialog timePickerDialog = new TimePickerDialog(DaoshuActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // The month is passed on as DatePicker gives it, which is zero-based. The
                        // presenter stores it the same way and hands it back to this dialog, so
                        // the value stays consistent.
                        presenter.setDate(year, month, dayOfMonth, hourOfDay, minute);
                        viewXiao.setDate(year, month, dayOfMonth, hourOfDay, minute);
                        viewZhong.setDate(year, month, dayOfMonth, hourOfDay, minute);
                        viewDa.setDate(year, month, dayOfMonth, hourOfDay, minute);
                    }
                }, hourOfDay, minute, true);
                timePickerDialog.show();
            }
        }, year, month, dayOfMonth);
        datePickerDialog.show();
    }
}
