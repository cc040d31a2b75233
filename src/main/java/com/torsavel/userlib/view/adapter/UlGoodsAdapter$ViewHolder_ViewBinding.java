/*
 * Fills the five view fields of UlGoodsAdapter.ViewHolder from an item view, and clears them again
 * in unbind.
 */
package com.torsavel.userlib.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavel.userlib.R;

public class UlGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UlGoodsAdapter.ViewHolder target;

  public UlGoodsAdapter$ViewHolder_ViewBinding(UlGoodsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class,
    // so the item layout must contain all five ids.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    UlGoodsAdapter.ViewHolder target = this.target;
    // A binding can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvPrice = null;
    target.tvUnit = null;
    target.tvOldPrice = null;
    target.layoutItem = null;
  }
}
