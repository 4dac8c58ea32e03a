/*
 * Binds four views of a LoginPhoneActivity to its fields by resource id, and clears them again in
 * unbind. The one-argument constructor searches from the activity window's decor view. The
 * two-argument constructor does the lookups, and unbind may then run exactly once.
 */
package com.galbevel.oteweemerchant.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbevel.oteweemerchant.R;

public class LoginPhoneActivity_ViewBinding implements Unbinder {
  private LoginPhoneActivity target;

  public LoginPhoneActivity_ViewBinding(LoginPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginPhoneActivity_ViewBinding(LoginPhoneActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing or the view has another type. The quoted
    // text names the field in that failure.
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editVerificationCode = Utils.findRequiredViewAsType(source, R.id.edit_verification_code, "field 'editVerificationCode'", EditText.class);
    target.tvLoginEmail = Utils.findRequiredViewAsType(source, R.id.tv_login_email, "field 'tvLoginEmail'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginPhoneActivity target = this.target;
    // The first unbind nulls target, so a second call fails here instead of silently clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLogin = null;
    target.editPhone = null;
    target.editVerificationCode = null;
    target.tvLoginEmail = null;
  }
}
