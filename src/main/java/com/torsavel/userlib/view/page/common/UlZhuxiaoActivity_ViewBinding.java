/*
 * Attaches the notice page's back-icon click to onViewClicked and detaches it on unbind; no fields
 * of the activity are set. The one-argument constructor searches the window's decor view for
 * iv_back.
 */
package com.torsavel.userlib.view.page.common;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavel.userlib.R;

public class UlZhuxiaoActivity_ViewBinding implements Unbinder {
  private UlZhuxiaoActivity target;

  private View viewIvBack;

  public UlZhuxiaoActivity_ViewBinding(UlZhuxiaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UlZhuxiaoActivity_ViewBinding(final UlZhuxiaoActivity target, View source) {
    this.target = target;

    // A required lookup, so a layout without iv_back fails here at bind time rather than at click
    // time.
    viewIvBack = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UlZhuxiaoActivity target = this.target;
    // Unbinding twice throws because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
