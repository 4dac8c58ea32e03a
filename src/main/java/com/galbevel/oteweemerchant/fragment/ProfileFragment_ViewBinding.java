/*
 * ButterKnife binding for ProfileFragment. The constructor finds six views in the inflated layout
 * and assigns them to the fragment's protected fields, throwing with the field's description if an
 * id is absent or of the wrong type. unbind clears those fields and the target, so a second call
 * throws IllegalStateException.
 */
package com.galbevel.oteweemerchant.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbevel.oteweemerchant.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    // The description string passed with each lookup names the field in the exception raised when
    // that view is missing.
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'editEmail'", EditText.class);
    target.editContact = Utils.findRequiredViewAsType(source, R.id.edit_contact, "field 'editContact'", EditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    target.imgBtnSave = Utils.findRequiredViewAsType(source, R.id.img_btn_save, "field 'imgBtnSave'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields is what makes a repeated unbind fail fast instead of
    // silently passing.
    this.target = null;

    target.tvLogout = null;
    target.editName = null;
    target.editEmail = null;
    target.editContact = null;
    target.editPassword = null;
    target.imgBtnSave = null;
  }
}
