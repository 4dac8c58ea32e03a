/*
 * Binds the five views of a TimeOpenAdapter row holder, three text views plus edit and delete
 * buttons, by resource id, and clears them on unbind. Each lookup throws if the view is missing or
 * has another type. unbind nulls every field and throws IllegalStateException on a second call.
 */
package com.galbevel.oteweemerchant.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbevel.oteweemerchant.R;

public final class TimeOpenAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private TimeOpenAdapter.MyViewHolder target;

  public TimeOpenAdapter$MyViewHolder_ViewBinding(TimeOpenAdapter.MyViewHolder target, View view) {
    this.target = target;

    target.tvDay = Utils.findRequiredViewAsType(view, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvTimeOpen = Utils.findRequiredViewAsType(view, R.id.tv_time_open, "field 'tvTimeOpen'", TextView.class);
    target.tvTimeClose = Utils.findRequiredViewAsType(view, R.id.tv_time_close, "field 'tvTimeClose'", TextView.class);
    target.btnEdit = Utils.findRequiredViewAsType(view, R.id.img_btn_edit, "field 'btnEdit'", ImageButton.class);
    target.btnDelete = Utils.findRequiredViewAsType(view, R.id.img_btn_delete, "field 'btnDelete'", ImageButton.class);
  }

  @Override
  public void unbind() {
    TimeOpenAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a second unbind fail the check above.
    this.target = null;

    target.tvDay = null;
    target.tvTimeOpen = null;
    target.tvTimeClose = null;
    target.btnEdit = null;
    target.btnDelete = null;
  }
}
