/*
 * ButterKnife binding for HomeFragment. The constructor finds four views in the inflated layout
 * and assigns them to the fragment's fields, throwing if an id is absent or of the wrong type.
 * unbind nulls those fields and the stored target.
 */
package com.galbevel.oteweemerchant.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbevel.oteweemerchant.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.layoutErrorAndDataNotFound = Utils.findRequiredViewAsType(source, R.id.layout_error_and_data_not_found, "field 'layoutErrorAndDataNotFound'", RelativeLayout.class);
    target.tvProblems = Utils.findRequiredViewAsType(source, R.id.tv_problems, "field 'tvProblems'", TextView.class);
    target.imgProblems = Utils.findRequiredViewAsType(source, R.id.img_problems, "field 'imgProblems'", ImageView.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    this.target = null;

    target.layoutErrorAndDataNotFound = null;
    target.tvProblems = null;
    target.imgProblems = null;
    target.rvData = null;
  }
}
