/*
 * Fills SucaiActivity's rv and container fields, sends clicks on the back view to onViewClicked,
 * and undoes all of it in unbind. The one-argument constructor looks up views from the activity
 * window's decor view, so it only finds them after setContentView has run.
 */
package com.lorvovio.minedesktop.view.page.sucai;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvovio.minedesktop.R;

public class SucaiActivity_ViewBinding implements Unbinder {
  private SucaiActivity target;

  private View view7f0900ff;

  @UiThread
  public SucaiActivity_ViewBinding(SucaiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SucaiActivity_ViewBinding(final SucaiActivity target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    // The clicked view is kept in view7f0900ff so that unbind can remove its listener; the
    // debouncing listener drops repeated clicks that come in quick succession.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0900ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SucaiActivity target = this.target;
    // A second unbind call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.container = null;

    view7f0900ff.setOnClickListener(null);
    view7f0900ff = null;
  }
}
