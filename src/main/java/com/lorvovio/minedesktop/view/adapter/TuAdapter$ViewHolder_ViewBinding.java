/*
 * Assigns TuAdapter.ViewHolder's rounded image and clickable container from a row view, and nulls
 * them on unbind. ButterKnife.bind in the holder's constructor finds this class by name. Each
 * lookup throws if the id is absent or the view has another type.
 */
package com.lorvovio.minedesktop.view.adapter;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorvovio.minedesktop.R;

public class TuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TuAdapter.ViewHolder target;

  public TuAdapter$ViewHolder_ViewBinding(TuAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", RoundedImageView.class);
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    TuAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.layoutItem = null;
  }
}
