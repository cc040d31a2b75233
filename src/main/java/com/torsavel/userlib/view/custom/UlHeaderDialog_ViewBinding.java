/*
 * Wires the three choice views of UlHeaderDialog to its onViewClicked handler and removes those
 * listeners in unbind; it fills no view fields.
 */
package com.torsavel.userlib.view.custom;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavel.userlib.R;

public class UlHeaderDialog_ViewBinding implements Unbinder {
  private UlHeaderDialog target;

  private View view265a;

  private View view25c6;

  private View view256a;

  public UlHeaderDialog_ViewBinding(UlHeaderDialog target) {
    // The decor view is the lookup root, so setContentView must have run first, as it does in
    // UlHeaderDialog.onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public UlHeaderDialog_ViewBinding(final UlHeaderDialog target, View source) {
    this.target = target;

    // A missing id throws at bind time; the descriptor text only names the bound method in that
    // error.
    view265a = Utils.findRequiredView(source, R.id.tv_paizhao, "method 'onViewClicked'");
    // Each listener is debounced, so a repeat tap that arrives before the first click is
    // re-enabled does not reach onViewClicked twice.
    view265a.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view25c6 = Utils.findRequiredView(source, R.id.tv_xiangce, "method 'onViewClicked'");
    view25c6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view256a = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view256a.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UlHeaderDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw. The listener removal that follows drops
    // the views' references back to the dialog.
    this.target = null;


    view265a.setOnClickListener(null);
    view265a = null;
    view25c6.setOnClickListener(null);
    view25c6 = null;
    view256a.setOnClickListener(null);
    view256a = null;
  }
}
