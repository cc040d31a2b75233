/*
 * Connects ShizhongActivity to its layout with ButterKnife. The constructor finds seven required
 * views by id and assigns them to the activity's fields, then attaches click listeners to five
 * other views that all call onViewClicked. Those five are held here so unbind can detach them.
 * unbind also clears the activity fields and throws if it is called a second time.
 */
package com.lorvovio.minedesktop.view.page.widget.shizhong;

import android.view.View;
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

public class ShizhongActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Nulling it is how a repeated unbind is detected.
   */
  private ShizhongActivity target;

  private View ivBackView;
  private View tvMoreImageView;
  private View tvXiangceView;
  private View ivColorDefaultView;
  private View tvCommitView;

  @UiThread
  public ShizhongActivity_ViewBinding(ShizhongActivity target) {
    // Searches from the decor view, so ButterKnife.bind in onCreate must run after setContentView,
    // as it does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShizhongActivity_ViewBinding(final ShizhongActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view class throws here, naming the quoted field. The layout must
    // therefore contain all seven ids.
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.tlSize = Utils.findRequiredViewAsType(source, R.id.tl_size, "field 'tlSize'", TabLayout.class);
    target.rvBg = Utils.findRequiredViewAsType(source, R.id.rv_bg, "field 'rvBg'", RecyclerView.class);
    target.rvColor = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'rvColor'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    // These click targets have no activity field. Each listener forwards the clicked view to
    // onViewClicked, which dispatches on its id.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before doClick runs.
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
    ShizhongActivity target = this.target;
    // The target is copied to a local and the field nulled before any clearing, so a second call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same seven fields the constructor assigned.
    target.vp = null;
    target.tlSize = null;
    target.rvBg = null;
    target.rvColor = null;
    target.tv_title = null;
    target.tv_1 = null;
    target.tv_2 = null;

    // Removing each listener breaks the link from that view back to the activity held by the
    // anonymous listener. The binder's reference is then dropped.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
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
