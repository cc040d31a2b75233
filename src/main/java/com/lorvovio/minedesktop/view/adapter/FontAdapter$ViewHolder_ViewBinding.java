/*
 * Connects a FontAdapter row's tvFont field to the R.id.tv_font TextView when the holder is bound,
 * and sets it to null on unbind.
 */
package com.lorvovio.minedesktop.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvovio.minedesktop.R;

public class FontAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FontAdapter.ViewHolder target;

  public FontAdapter$ViewHolder_ViewBinding(FontAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvFont = Utils.findRequiredViewAsType(source, R.id.tv_font, "field 'tvFont'", TextView.class);
  }

  @Override
  public void unbind() {
    FontAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once cleared, target is null, so any further unbind throws.
    this.target = null;

    target.tvFont = null;
  }
}
