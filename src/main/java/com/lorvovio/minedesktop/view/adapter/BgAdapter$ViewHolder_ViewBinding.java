/*
 * Connects a BgAdapter row's ivImage field to the R.id.iv_image view when ButterKnife.bind runs in
 * the holder, and clears that field again on unbind.
 */
package com.lorvovio.minedesktop.view.adapter;

import android.view.View;

import com.makeramen.roundedimageview.RoundedImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvovio.minedesktop.R;

public class BgAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BgAdapter.ViewHolder target;

  public BgAdapter$ViewHolder_ViewBinding(BgAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", RoundedImageView.class);
  }

  @Override
  public void unbind() {
    BgAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
  }
}
