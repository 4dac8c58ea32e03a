/*
 * Connects the nine annotated view fields of AddItemActivity to views found by id in a layout, and
 * clears them again on unbind. Each lookup fails if its id is missing or the view has another
 * type, and the field name is included in the error.
 */
package com.galbevel.oteweemerchant.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbevel.oteweemerchant.R;
import com.galbevel.oteweemerchant.ui.SetQty;

public class AddItemActivity_ViewBinding implements Unbinder {
  private AddItemActivity target;

  /**
   * Without an explicit root, the views are looked up under the activity window's decor view.
   */
  public AddItemActivity_ViewBinding(AddItemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in field order, so the first missing or mistyped view stops the binding.
   */
  public AddItemActivity_ViewBinding(AddItemActivity target, View source) {
    this.target = target;

    target.imageAddButton = Utils.findRequiredViewAsType(source, R.id.add_image_btn, "field 'imageAddButton'", Button.class);
    target.spinnerCategoryItem = Utils.findRequiredViewAsType(source, R.id.spinner_category_item, "field 'spinnerCategoryItem'", Spinner.class);
    target.editProductName = Utils.findRequiredViewAsType(source, R.id.edit_product_name, "field 'editProductName'", EditText.class);
    target.editProductPrice = Utils.findRequiredViewAsType(source, R.id.edit_product_price, "field 'editProductPrice'", EditText.class);
    target.editDesc = Utils.findRequiredViewAsType(source, R.id.edit_desc, "field 'editDesc'", EditText.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_image_product, "field 'rvData'", RecyclerView.class);
    target.tvPriceLabel = Utils.findRequiredViewAsType(source, R.id.tv_price_label, "field 'tvPriceLabel'", TextView.class);
    target.setQty = Utils.findRequiredViewAsType(source, R.id.set_qty, "field 'setQty'", SetQty.class);
  }

  @Override
  public void unbind() {
    AddItemActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops this object's references to the views, leaving the activity's
    // fields null afterwards.
    target.imageAddButton = null;
    target.spinnerCategoryItem = null;
    target.editProductName = null;
    target.editProductPrice = null;
    target.editDesc = null;
    target.btnSave = null;
    target.rvData = null;
    target.tvPriceLabel = null;
    target.setQty = null;
  }
}
