/*
 * Binds the six views of a StoreAdapter row holder, five text views and a detail button, by
 * resource id, and clears them on unbind. A lookup throws if its view is missing or of another
 * type, with the field name in the message. After unbind the holder's fields are null and a repeat
 * call throws IllegalStateException.
 */
package com.galbevel.oteweemerchant.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbevel.oteweemerchant.R;

public final class StoreAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private StoreAdapter.MyViewHolder target;

  public StoreAdapter$MyViewHolder_ViewBinding(StoreAdapter.MyViewHolder target, View view) {
    this.target = target;

    target.tvStoreName = Utils.findRequiredViewAsType(view, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.tvStoreEmail = Utils.findRequiredViewAsType(view, R.id.tv_store_email, "field 'tvStoreEmail'", TextView.class);
    target.tvStoreAddress = Utils.findRequiredViewAsType(view, R.id.tv_store_address, "field 'tvStoreAddress'", TextView.class);
    target.tvStoreContact = Utils.findRequiredViewAsType(view, R.id.tv_store_contact, "field 'tvStoreContact'", TextView.class);
    target.tvCategoryMerchant = Utils.findRequiredViewAsType(view, R.id.tv_category_merchant, "field 'tvCategoryMerchant'", TextView.class);
    target.btnStoreDetail = Utils.findRequiredViewAsType(view, R.id.btn_store_detail, "field 'btnStoreDetail'", Button.class);
  }

  @Override
  public void unbind() {
    StoreAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a later unbind fails the check above.
    this.target = null;

    target.tvStoreName = null;
    target.tvStoreEmail = null;
    target.tvStoreAddress = null;
    target.tvStoreContact = null;
    target.tvCategoryMerchant = null;
    target.btnStoreDetail = null;
  }
}
