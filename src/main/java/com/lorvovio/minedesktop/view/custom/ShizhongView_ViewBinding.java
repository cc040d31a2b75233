/*
 * Binds a ShizhongView's five view fields to the child views with the matching ids when it is
 * constructed, and sets them back to null on unbind.
 */
package com.lorvovio.minedesktop.view.custom;

import android.view.View;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorvovio.minedesktop.R;

public class ShizhongView_ViewBinding implements Unbinder {
  private ShizhongView target;

  @UiThread
  public ShizhongView_ViewBinding(ShizhongView target) {
    // Uses the view itself as the source, so the ids are searched among its own children.
    this(target, target);
  }

  @UiThread
  public ShizhongView_ViewBinding(ShizhongView target, View source) {
    this.target = target;

    // Each lookup throws when no view has the id, naming the field in the message.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", RoundedImageView.class);
    target.tcTime = Utils.findRequiredViewAsType(source, R.id.tc_time, "field 'tcTime'", TextClock.class);
    target.tcDate = Utils.findRequiredViewAsType(source, R.id.tc_date, "field 'tcDate'", TextClock.class);
    target.bvPower = Utils.findRequiredViewAsType(source, R.id.bv_power, "field 'bvPower'", BatteryView.class);
    target.tvPower = Utils.findRequiredViewAsType(source, R.id.tv_power, "field 'tvPower'", TextView.class);
  }

  @Override
  public void unbind() {
    ShizhongView target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tcTime = null;
    target.tcDate = null;
    target.bvPower = null;
    target.tvPower = null;
  }
}
