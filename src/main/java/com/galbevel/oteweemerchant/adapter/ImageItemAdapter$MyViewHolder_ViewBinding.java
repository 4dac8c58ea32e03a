/*
 * Binds the two views of an ImageItemAdapter row holder by resource id and clears them again on
 * unbind. Each lookup throws if its view is missing or has another type. unbind nulls both fields
 * and can succeed only once.
 */
package com.galbevel.oteweemerchant.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbevel.oteweemerchant.R;

public final class ImageItemAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ImageItemAdapter.MyViewHolder target;

  public ImageItemAdapter$MyViewHolder_ViewBinding(ImageItemAdapter.MyViewHolder target,
      View view) {
    this.target = target;

    target.imgItem = Utils.findRequiredViewAsType(view, R.id.img_item, "field 'imgItem'", ImageView.class);
    target.imgBtnDelete = Utils.findRequiredViewAsType(view, R.id.img_btn_delete, "field 'imgBtnDelete'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ImageItemAdapter.MyViewHolder target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgItem = null;
    target.imgBtnDelete = null;
  }
}
