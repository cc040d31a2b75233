/*
 * Connects BushuActivity to the views of its layout. The two-argument constructor looks up each
 * view by id under a root view, stores ten of them in the activity's fields, and gives six
 * clickable views a listener that calls the activity's onViewClicked. unbind reverses this: it
 * clears those fields, removes the six listeners and drops its own references. It may run only
 * once per binding.
 */
package com.lorvovio.minedesktop.view.page.widget.bushu;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lorvovio.minedesktop.R;

public class BushuActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that null is how a second unbind is detected.
   */
  private BushuActivity target;

  /**
   * Each of the six click views is kept here only so that unbind can remove its listener later.
   * The activity gets no field for them.
   */
  private View ivBack;

  private View tvCountCommit;

  private View tvMoreImage;

  private View tvXiangce;

  private View ivColorDefault;

  private View tvCommit;

  @UiThread
  public BushuActivity_ViewBinding(BushuActivity target) {
    // Searches the whole window, starting at the decor view. setContentView must therefore run
    // before this, or the lookups below will not find the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BushuActivity_ViewBinding(final BushuActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup must match both the id and the expected class. The quoted description names the
    // field, and the library uses it in the error it raises when the view is not found.
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.tlSize = Utils.findRequiredViewAsType(source, R.id.tl_size, "field 'tlSize'", TabLayout.class);
    target.etCount = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'etCount'", EditText.class);
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
    target.rvColor = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'rvColor'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_3'", TextView.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    // All six click views call the same onViewClicked, so that method has to tell them apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBack = view;
    // The debouncing listener drops further clicks that arrive before it re-enables itself, so a
    // quick double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_count_commit, "method 'onViewClicked'");
    tvCountCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_image, "method 'onViewClicked'");
    tvMoreImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xiangce, "method 'onViewClicked'");
    tvXiangce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_color_default, "method 'onViewClicked'");
    ivColorDefault = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    tvCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BushuActivity target = this.target;
    // A second call fails here instead of clearing fields on an activity it no longer holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later call sees null and stops at the check above.
    this.target = null;

    target.vp = null;
    target.tlSize = null;
    target.etCount = null;
    target.rvImage = null;
    target.rvColor = null;
    target.tv_title = null;
    target.tv_3 = null;
    target.tv_2 = null;
    target.tv_1 = null;
    target.container = null;

    // The removed listeners refer to the activity, so detaching them means the views no longer
    // point back to it.
    ivBack.setOnClickListener(null);
    ivBack = null;
    tvCountCommit.setOnClickListener(null);
    tvCountCommit = null;
    tvMoreImage.setOnClickListener(null);
    tvMoreImage = null;
    tvXiangce.setOnClickListener(null);
    tvXiangce = null;
    ivColorDefault.setOnClickListener(null);
    ivColorDefault = null;
    tvCommit.setOnClickListener(null);
    tvCommit = null;
  }
}
