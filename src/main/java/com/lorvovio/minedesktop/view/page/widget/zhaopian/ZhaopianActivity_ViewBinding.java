/*
 * Connects ZhaopianActivity to its layout. The constructor finds the view for each bound field by
 * id under the given root and assigns it, then wires seven clickable views to onViewClicked.
 * ButterKnife.bind in the activity reaches this class. unbind reverses the work, clearing every
 * field and click listener, and may run only once.
 */
package com.lorvovio.minedesktop.view.page.widget.zhaopian;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lorvovio.minedesktop.R;

public class ZhaopianActivity_ViewBinding implements Unbinder {
  private ZhaopianActivity target;

  private View viewIvBack;

  private View viewTvMoreImage;

  private View viewTvXiangce;

  private View viewTvInputCommit;

  private View viewIvColorDefault;

  private View viewIvFontDefault;

  private View viewTvCommit;

  public ZhaopianActivity_ViewBinding(ZhaopianActivity target) {
    // With only an activity given, the window's decor view is the root to search, so the layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ZhaopianActivity_ViewBinding(final ZhaopianActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.tlSize = Utils.findRequiredViewAsType(source, R.id.tl_size, "field 'tlSize'", TabLayout.class);
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.rbLefttop = Utils.findRequiredViewAsType(source, R.id.rb_lefttop, "field 'rbLefttop'", RadioButton.class);
    target.rbLeftbottom = Utils.findRequiredViewAsType(source, R.id.rb_leftbottom, "field 'rbLeftbottom'", RadioButton.class);
    target.rbCenter = Utils.findRequiredViewAsType(source, R.id.rb_center, "field 'rbCenter'", RadioButton.class);
    target.rvColor = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'rvColor'", RecyclerView.class);
    target.rvFont = Utils.findRequiredViewAsType(source, R.id.rv_font, "field 'rvFont'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_3'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    // The local view is reused for each clickable view, while its own field keeps each one so
    // unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap does not run onViewClicked twice. All seven listeners forward
    // the clicked view, and onViewClicked switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_image, "method 'onViewClicked'");
    viewTvMoreImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xiangce, "method 'onViewClicked'");
    viewTvXiangce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_input_commit, "method 'onViewClicked'");
    viewTvInputCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_color_default, "method 'onViewClicked'");
    viewIvColorDefault = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_font_default, "method 'onViewClicked'");
    viewIvFontDefault = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    viewTvCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ZhaopianActivity target = this.target;
    // A second unbind fails here instead of dereferencing the already-cleared click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the layout be collected even if the activity object is
    // kept.
    target.vp = null;
    target.tlSize = null;
    target.rvImage = null;
    target.etInput = null;
    target.rbLefttop = null;
    target.rbLeftbottom = null;
    target.rbCenter = null;
    target.rvColor = null;
    target.rvFont = null;
    target.tv_title = null;
    target.tv_1 = null;
    target.tv_2 = null;
    target.tv_3 = null;
    target.container = null;

    // Each listener is removed before its reference is dropped, since every listener holds the
    // activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvMoreImage.setOnClickListener(null);
    viewTvMoreImage = null;
    viewTvXiangce.setOnClickListener(null);
    viewTvXiangce = null;
    viewTvInputCommit.setOnClickListener(null);
    viewTvInputCommit = null;
    viewIvColorDefault.setOnClickListener(null);
    viewIvColorDefault = null;
    viewIvFontDefault.setOnClickListener(null);
    viewIvFontDefault = null;
    viewTvCommit.setOnClickListener(null);
    viewTvCommit = null;
  }
}
