/*
 * Binds the four views of BottomSheetOpenStore by id into its fields, and clears them again on
 * unbind. Each lookup is required: a missing id or a view of the wrong class makes construction
 * fail with a message naming the field.
 */
package com.galbevel.oteweemerchant.ui;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbevel.oteweemerchant.R;

public class BottomSheetOpenStore_ViewBinding implements Unbinder {
  private BottomSheetOpenStore target;

  public BottomSheetOpenStore_ViewBinding(BottomSheetOpenStore target, View source) {
    this.target = target;

    target.spinnerDay = Utils.findRequiredViewAsType(source, R.id.spinner_day, "field 'spinnerDay'", Spinner.class);
    target.timePickerOpen = Utils.findRequiredViewAsType(source, R.id.time_picker_open, "field 'timePickerOpen'", TimePicker.class);
    target.timePickerClose = Utils.findRequiredViewAsType(source, R.id.time_picker_close, "field 'timePickerClose'", TimePicker.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
  }

  @Override
  public void unbind() {
    // Clearing target first means a second unbind finds null and throws instead of silently
    // succeeding.
    BottomSheetOpenStore target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views so they are not held after
    // unbinding.
    target.spinnerDay = null;
    target.timePickerOpen = null;
    target.timePickerClose = null;
    target.btnSave = null;
  }
}
