/*
 * Fills the view fields of SucaiAdapter.ViewHolder from a row view and clears them again.
 * ButterKnife.bind in that holder's constructor finds this class by the holder's binary name plus
 * the _ViewBinding suffix.
 */
package com.lorvovio.minedesktop.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvovio.minedesktop.R;

public class SucaiAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SucaiAdapter.ViewHolder target;

  public SucaiAdapter$ViewHolder_ViewBinding(SucaiAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is another type, and the
    // quoted field name appears in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvTu = Utils.findRequiredViewAsType(source, R.id.rv_tu, "field 'rvTu'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SucaiAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so a second unbind fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvTu = null;
  }
}
