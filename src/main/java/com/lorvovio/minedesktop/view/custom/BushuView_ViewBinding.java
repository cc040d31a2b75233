/*
 * Assigns the seven child-view fields of BushuView and clears them on unbind. The one-argument
 * constructor searches inside the target view itself. Each lookup throws when an id is missing or
 * has the wrong type, so every layout that init inflates must contain all seven ids. After unbind
 * the fields are null again, and BushuView's setters fail until it is bound again.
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

public class BushuView_ViewBinding implements Unbinder {
  private BushuView target;

  @UiThread
  public BushuView_ViewBinding(BushuView target) {
    this(target, target);
  }

  @UiThread
  public BushuView_ViewBinding(BushuView target, View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvCountUnit = Utils.findRequiredViewAsType(source, R.id.tv_count_unit, "field 'tvCountUnit'", TextView.class);
    target.tcTime = Utils.findRequiredViewAsType(source, R.id.tc_time, "field 'tcTime'", TextClock.class);
    target.tcWeek = Utils.findRequiredViewAsType(source, R.id.tc_week, "field 'tcWeek'", TextClock.class);
    target.tvDestCount = Utils.findRequiredViewAsType(source, R.id.tv_dest_count, "field 'tvDestCount'", TextView.class);
  }

  @Override
  public void unbind() {
    BushuView target = this.target;
    // The first unbind nulls target, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvName = null;
    target.tvCount = null;
    target.tvCountUnit = null;
    target.tcTime = null;
    target.tcWeek = null;
    target.tvDestCount = null;
  }
}
