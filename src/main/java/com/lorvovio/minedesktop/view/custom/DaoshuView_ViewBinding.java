/*
 * Fills DaoshuView's six view fields from its inflated layout by id, checking each against its
 * expected type, and sets all six back to null on unbind. DaoshuView.init calls
 * ButterKnife.bind(this), which uses the one-argument constructor.
 */
package com.lorvovio.minedesktop.view.custom;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorvovio.minedesktop.R;

public class DaoshuView_ViewBinding implements Unbinder {
  private DaoshuView target;

  @UiThread
  public DaoshuView_ViewBinding(DaoshuView target) {
    // The view is both the object whose fields are set and the root searched for the ids.
    this(target, target);
  }

  @UiThread
  public DaoshuView_ViewBinding(DaoshuView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing, so each of the four layouts init can
    // inflate must contain all six ids.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvDayUnit = Utils.findRequiredViewAsType(source, R.id.tv_day_unit, "field 'tvDayUnit'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
  }

  @Override
  public void unbind() {
    DaoshuView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvName = null;
    target.tvDay = null;
    target.tvDayUnit = null;
    target.tvDate = null;
    target.tvWeek = null;
  }
}
