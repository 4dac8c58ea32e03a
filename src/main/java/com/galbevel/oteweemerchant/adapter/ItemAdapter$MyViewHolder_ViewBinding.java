/*
 * Binds the seven views of an ItemAdapter row holder by resource id and clears them again on
 * unbind. Each lookup in the constructor throws if the view is missing from the row or has another
 * type, and the message names the field. unbind nulls every field so the holder no longer refers
 * to the row views. A second call throws IllegalStateException because target is already null.
 */
package com.galbevel.oteweemerchant.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbevel.oteweemerchant.R;

public final class ItemAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ItemAdapter.MyViewHolder target;

  public ItemAdapter$MyViewHolder_ViewBinding(ItemAdapter.MyViewHolder target, View view) {
    this.target = target;

    target.tvItemName = Utils.findRequiredViewAsType(view, R.id.tv_item_name, "field 'tvItemName'", TextView.class);
    target.tvItemDesc = Utils.findRequiredViewAsType(view, R.id.tv_item_description, "field 'tvItemDesc'", TextView.class);
    target.tvItemPrice = Utils.findRequiredViewAsType(view, R.id.tv_item_price, "field 'tvItemPrice'", TextView.class);
    target.tvQty = Utils.findRequiredViewAsType(view, R.id.tv_qty, "field 'tvQty'", TextView.class);
    target.switchAvailable = Utils.findRequiredViewAsType(view, R.id.switch_available, "field 'switchAvailable'", Switch.class);
    target.btnEdit = Utils.findRequiredViewAsType(view, R.id.img_btn_edit, "field 'btnEdit'", ImageButton.class);
    target.btnDelete = Utils.findRequiredViewAsType(view, R.id.img_btn_delete, "field 'btnDelete'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ItemAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what lets unbind run only once.
    this.target = null;

    target.tvItemName = null;
    target.tvItemDesc = null;
    target.tvItemPrice = null;
    target.tvQty = null;
    target.switchAvailable = null;
    target.btnEdit = null;
    target.btnDelete = null;
  }
}
