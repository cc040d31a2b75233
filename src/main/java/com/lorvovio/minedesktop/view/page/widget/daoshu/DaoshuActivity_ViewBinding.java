/*
 * Connects DaoshuActivity to its layout with ButterKnife. The two-argument constructor looks up
 * each required view in a source view and assigns it to the activity's matching field. It also
 * routes clicks from seven views to the activity's single onViewClicked handler. Those click views
 * are kept in fields of this binder so unbind can detach their listeners later. unbind clears the
 * activity's view fields and the listeners, and it can run only once: a second call throws.
 */
package com.lorvovio.minedesktop.view.page.widget.daoshu;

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

public class DaoshuActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Once it is null, the bindings count as already
   * released.
   */
  private DaoshuActivity target;

  /**
   * Holds a reference to each view that got a click listener. They are kept only so unbind can
   * remove those listeners, and none of them is exposed to the activity.
   */
  private View tvTimeView;
  private View ivBackView;
  private View tvNameCommitView;
  private View tvMoreImageView;
  private View tvXiangceView;
  private View ivColorDefaultView;
  private View tvCommitView;

  @UiThread
  public DaoshuActivity_ViewBinding(DaoshuActivity target) {
    // Uses the window's decor view as the search root. The activity must already have called
    // setContentView, or each required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DaoshuActivity_ViewBinding(final DaoshuActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is missing from source or the view is not of
    // the given class. The quoted text names the field in that error.
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.tlSize = Utils.findRequiredViewAsType(source, R.id.tl_size, "field 'tlSize'", TabLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // tvTime is both a bound field and a click target. It is looked up once as a plain View, then
    // cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    tvTimeView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. doClick
    // forwards the clicked view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
    target.rvColor = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'rvColor'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_3'", TextView.class);
    target.tv_4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv_4'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    // The remaining click targets are found only so they can get listeners, and none is assigned
    // to an activity field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name_commit, "method 'onViewClicked'");
    tvNameCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_image, "method 'onViewClicked'");
    tvMoreImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xiangce, "method 'onViewClicked'");
    tvXiangceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_color_default, "method 'onViewClicked'");
    ivColorDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    tvCommitView = view;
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
    DaoshuActivity target = this.target;
    // Copying target to a local and nulling the field first makes a second unbind fail here,
    // before it touches any cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same twelve activity fields the constructor assigned.
    target.vp = null;
    target.tlSize = null;
    target.etName = null;
    target.tvTime = null;
    target.rvImage = null;
    target.rvColor = null;
    target.tv_title = null;
    target.tv_1 = null;
    target.tv_2 = null;
    target.tv_3 = null;
    target.tv_4 = null;
    target.container = null;

    // Each anonymous listener holds target, so removing the listener drops that link from the view
    // back to the activity. The binder's own view reference is then cleared too.
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvNameCommitView.setOnClickListener(null);
    tvNameCommitView = null;
    tvMoreImageView.setOnClickListener(null);
    tvMoreImageView = null;
    tvXiangceView.setOnClickListener(null);
    tvXiangceView = null;
    ivColorDefaultView.setOnClickListener(null);
    ivColorDefaultView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
