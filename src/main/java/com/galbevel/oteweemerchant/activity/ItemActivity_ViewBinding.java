/*
 * Looks up each view of ItemActivity's layout by id and writes it into the matching field of the
 * activity, so the activity's code can use those views after binding. The constructor that takes
 * only the activity searches the window's decor view, so the content view must already be set. The
 * two-argument constructor searches any root it is given. unbind() drops the activity reference
 * and nulls every field the constructor set, and a second call fails.
 */
package com.galbevel.oteweemerchant.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galbevel.oteweemerchant.R;

/**
 * Holds the bound activity until unbind(). A null value marks bindings as already cleared.
 */
public class ItemActivity_ViewBinding implements Unbinder {
  private ItemActivity target;

  /**
   * Uses the whole window as the search root, so calling this before the layout is inflated makes
   * each required lookup fail.
   */
  public ItemActivity_ViewBinding(ItemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required. If the id is missing from source or the view is not of the given
   * class, Utils throws, and the quoted field name in the third argument appears in that error.
   * Because the fields are assigned directly, each must be visible to this class rather than
   * private.
   */
  public ItemActivity_ViewBinding(ItemActivity target, View source) {
    this.target = target;

    target.layoutErrorAndDataNotFound = Utils.findRequiredViewAsType(source, R.id.layout_error_and_data_not_found, "field 'layoutErrorAndDataNotFound'", RelativeLayout.class);
    target.tvProblems = Utils.findRequiredViewAsType(source, R.id.tv_problems, "field 'tvProblems'", TextView.class);
    target.imgProblems = Utils.findRequiredViewAsType(source, R.id.img_problems, "field 'imgProblems'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.htab_toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.htab_collapse_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.htab_appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.tvCategoryMerchant = Utils.findRequiredViewAsType(source, R.id.tv_category_merchant, "field 'tvCategoryMerchant'", TextView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.tvStoreEmail = Utils.findRequiredViewAsType(source, R.id.tv_store_email, "field 'tvStoreEmail'", TextView.class);
    target.tvStoreAddress = Utils.findRequiredViewAsType(source, R.id.tv_store_address, "field 'tvStoreAddress'", TextView.class);
    target.tvStoreContact = Utils.findRequiredViewAsType(source, R.id.tv_store_contact, "field 'tvStoreContact'", TextView.class);
    target.imgbtnChange = Utils.findRequiredViewAsType(source, R.id.img_btn_change, "field 'imgbtnChange'", ImageButton.class);
    target.layoutIdentityStore = Utils.findRequiredViewAsType(source, R.id.layout_identity_store, "field 'layoutIdentityStore'", LinearLayout.class);
    target.fabAddItem = Utils.findRequiredViewAsType(source, R.id.fab_add_item, "field 'fabAddItem'", FloatingActionButton.class);
    target.imgStore = Utils.findRequiredViewAsType(source, R.id.img_store, "field 'imgStore'", ImageView.class);
    target.bgImgStore = Utils.findRequiredViewAsType(source, R.id.bg_img_store, "field 'bgImgStore'", ImageView.class);
    target.layoutJamBukaTutup = Utils.findRequiredViewAsType(source, R.id.layout_jam_buka_tutup, "field 'layoutJamBukaTutup'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the activity into a local before clearing the field, so its views can still be
    // reached for nulling below. The exception makes a second unbind fail loudly instead of
    // passing silently.
    ItemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view drops the activity's references into the layout. This mirrors the eighteen
    // assignments in the constructor one for one.
    target.layoutErrorAndDataNotFound = null;
    target.tvProblems = null;
    target.imgProblems = null;
    target.toolbar = null;
    target.collapsingToolbarLayout = null;
    target.appBarLayout = null;
    target.rvData = null;
    target.tvCategoryMerchant = null;
    target.tvStoreName = null;
    target.tvStoreEmail = null;
    target.tvStoreAddress = null;
    target.tvStoreContact = null;
    target.imgbtnChange = null;
    target.layoutIdentityStore = null;
    target.fabAddItem = null;
    target.imgStore = null;
    target.bgImgStore = null;
    target.layoutJamBukaTutup = null;
  }
}
