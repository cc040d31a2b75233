/*
 * Binds a ZhaopianView's image and three caption text views to the children with the matching ids,
 * and clears those fields on unbind.
 */
package com.lorvovio.minedesktop.view.custom;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorvovio.minedesktop.R;

public class ZhaopianView_ViewBinding implements Unbinder {
  private ZhaopianView target;

  @UiThread
  public ZhaopianView_ViewBinding(ZhaopianView target) {
    // The view itself is the source, so the ids are searched in its own inflated layout.
    this(target, target);
  }

  @UiThread
  public ZhaopianView_ViewBinding(ZhaopianView target, View source) {
    this.target = target;

    // Throws, naming the field, when no child has the id.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", RoundedImageView.class);
    target.tvTextLt = Utils.findRequiredViewAsType(source, R.id.tv_text_lt, "field 'tvTextLt'", TextView.class);
    target.tvTextLb = Utils.findRequiredViewAsType(source, R.id.tv_text_lb, "field 'tvTextLb'", TextView.class);
    target.tvTextCenter = Utils.findRequiredViewAsType(source, R.id.tv_text_center, "field 'tvTextCenter'", TextView.class);
  }

  @Override
  public void unbind() {
    ZhaopianView target = this.target;
    // unbind may run only once; target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvTextLt = null;
    target.tvTextLb = null;
    target.tvTextCenter = null;
  }
}
