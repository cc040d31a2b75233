/*
 * Connects a ColorAdapter row's vColor field to the R.id.v_color view when the holder is bound,
 * and sets it back to null on unbind.
 */
package com.lorvovio.minedesktop.view.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvovio.minedesktop.R;

public class ColorAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ColorAdapter.ViewHolder target;

  public ColorAdapter$ViewHolder_ViewBinding(ColorAdapter.ViewHolder target, View source) {
    this.target = target;

    target.vColor = Utils.findRequiredViewAsType(source, R.id.v_color, "field 'vColor'", View.class);
  }

  @Override
  public void unbind() {
    ColorAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vColor = null;
  }
}
