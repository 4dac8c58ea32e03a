/*
 * Shows one store's header (images, category badge, name, address, email, contact) and its item
 * list, using the User and MyStore from the launching Intent. Every onStart shows a loading dialog
 * and asks ItemPresenter for the store's items. doSuccess then dispatches on the response tag: it
 * fills the list, refreshes the store image, or reloads items after a delete or an availability
 * change. A new store image is chosen with ImagePickerFragment and uploaded as multipart parts
 * through StorePresenter. Row actions from ItemAdapter come back through the ItemClickListener
 * methods, which open the edit screen, repost the item with a new availability flag, or confirm
 * and delete it.
 */
package com.galbevel.oteweemerchant.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.galbevel.oteweemerchant.R;
import com.galbevel.oteweemerchant.adapter.ItemAdapter;
import com.galbevel.oteweemerchant.api.ApiClient;
import com.galbevel.oteweemerchant.api.response.ApiResponse;
import com.galbevel.oteweemerchant.api.response.ItemResponse;
import com.galbevel.oteweemerchant.core.AppActivity;
import com.galbevel.oteweemerchant.entity.Item;
import com.galbevel.oteweemerchant.entity.MyStore;
import com.galbevel.oteweemerchant.entity.User;
import com.galbevel.oteweemerchant.presenter.ItemPresenter;
import com.galbevel.oteweemerchant.presenter.StorePresenter;
import com.galbevel.oteweemerchant.presenter.iPresenterResponse;
import com.galbevel.oteweemerchant.ui.ImagePickerFragment;
import com.galbevel.oteweemerchant.utils.PromptUtils;
import com.galbevel.oteweemerchant.utils.ViewDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ItemActivity extends AppActivity implements iPresenterResponse, ItemAdapter.ItemClickListener {
    @BindView(R.id.layout_error_and_data_not_found)
    protected RelativeLayout layoutErrorAndDataNotFound;
    @BindView(R.id.rv_data)
    protected RecyclerView rvData;
    @BindView(R.id.img_problems)
    protected ImageView imgProblems;
    @BindView(R.id.tv_problems)
    protected TextView tvProblems;
    @BindView(R.id.bg_img_store)
    protected ImageView bgImgStore;
    @BindView(R.id.fab_add_item)
    protected FloatingActionButton fabAddItem;
    @BindView(R.id.htab_collapse_toolbar)
    protected CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.htab_appbar)
    protected AppBarLayout appBarLayout;
    @BindView(R.id.htab_toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.tv_category_merchant)
    protected TextView tvCategoryMerchant;
    @BindView(R.id.tv_store_name)
    protected TextView tvStoreName;
    @BindView(R.id.tv_store_address)
    protected TextView tvStoreAddress;
    @BindView(R.id.tv_store_email)
    protected TextView tvStoreEmail;
    @BindView(R.id.tv_store_contact)
    protected TextView tvStoreContact;
    @BindView(R.id.layout_identity_store)
    protected LinearLayout layoutIdentityStore;
    @BindView(R.id.layout_jam_buka_tutup)
    protected LinearLayout layoutJamBukaTutup;
    @BindView(R.id.img_btn_change)
    protected ImageButton imgbtnChange;
    @BindView(R.id.img_store)
    protected ImageView imgStore;

    /**
     * Must come from the launching Intent. It is read in attachData, in onStart, in the image
     * upload and when the toolbar collapses; after an upload, its image value is replaced in
     * place.
     */
    MyStore dataStore;
    User dataUser;
    ViewDialog viewDialog;
    ItemPresenter itemPresenter;
    StorePresenter storePresenter;
    ItemAdapter itemAdapter;
    /**
     * Replaced wholesale by each item-list response, not merged.
     */
    List<Item> myItemList = new ArrayList<>();
    /**
     * Holds the last picked image URI, which is used to build the upload part.
     */
    Uri storeImage;

    public ItemActivity() {
        super(R.layout.activity_item, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        dataUser = (User) getIntent().getSerializableExtra("dataUser");
        dataStore = (MyStore) getIntent().getSerializableExtra("dataStore");

        // Only between KitKat and pre-Lollipop is the translucent-status flag passed with true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                MainActivity.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The stable and fullscreen layout flags let the header image draw behind the status
            // bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, the translucent flag is passed with false and the bar is instead
            // given a transparent color.
            MainActivity.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        // The identity block and the toolbar title switch places as the app bar collapses and
        // expands.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            int scrollRange = -1;
            boolean isShow = true;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The total scroll range is read once, on the first callback, after the bar has
                // been laid out.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // The offset runs from 0 down to minus the scroll range, so a sum of zero means
                // fully collapsed. For example, with a range of 400 and an offset of -400, the
                // identity block slides out and the store name becomes the title.
                if (scrollRange + verticalOffset == 0) {
                    Animation slideOut = AnimationUtils.makeOutAnimation(ItemActivity.this, false);
                    layoutIdentityStore.startAnimation(slideOut);
                    layoutIdentityStore.setVisibility(View.GONE);
                    collapsingToolbarLayout.setTitle(dataStore.getName());
                    isShow = true;
                } else if (isShow) {
                    Animation slideIn = AnimationUtils.loadAnimation(ItemActivity.this, R.anim.bottom_down);
                    layoutIdentityStore.startAnimation(slideIn);
                    layoutIdentityStore.setVisibility(View.VISIBLE);
                    collapsingToolbarLayout.setTitle(" ");
                    isShow = false;
                }
            }
        });

        initObject();
        initEvent();
        attachData();

    }

    /**
     * Wraps a string as a text/plain body so it can sit beside the file in the multipart map.
     */
    public RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    private void initEvent() {
        fabAddItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ItemActivity.this, AddItemActivity.class);
                i.putExtra("dataStore", dataStore);
                i.putExtra("dataUser", dataUser);
                startActivity(i);
            }
        });

        layoutJamBukaTutup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ItemActivity.this, StoreOpenActivity.class);
                i.putExtra("dataStore", dataStore);
                i.putExtra("dataUser", dataUser);
                startActivity(i);
            }
        });

        imgbtnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker's result code and request code are ignored; only the returned URI is
                // used.
                ImagePickerFragment.newInstance(new ImagePickerFragment.OnFinishedListener() {
                    @Override
                    public void onFinished(int requestCode, int resultCode, Uri uri) {
                        Map<String, RequestBody> bodyMap = new HashMap<>();
                        // The name is "store_" followed by the current time in yyyyMMdd_HHmmss
                        // form, so uploads made in different seconds get distinct names.
                        String imgName = "store_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(Calendar.getInstance().getTime());

                        storeImage = uri;
                        // The file is opened from the URI's path component.
                        File file = new File(storeImage.getPath());
                        RequestBody requestFile = RequestBody.create(
                                MediaType.parse("image/png"),
                                file
                        );
                        // The key closes the field name's quote and appends a filename parameter.
                        // Placed in a form-data header, it makes the part carry a filename such as
                        // store_<timestamp>.jpg.
                        bodyMap.put("fileToUpload[]\"; filename=\"" + imgName + ".jpg\"", requestFile);
                        // The store id travels as a plain-text part; the reply comes back under
                        // "resp_post_image_store".
                        bodyMap.put("id_store", toRequestBody(dataStore.getId()));

                        storePresenter.postImageStore(bodyMap);


                    }
                }, 1, 103)
                        .setAspectRatio(130, 100)
                        .show(getSupportFragmentManager(), "image_picker");
            }
        });

    }

    /**
     * Also rerun after a successful image upload, so both image views reload from the new image
     * value.
     */
    private void attachData() {
        /**
         * Bagian Atribut Merchant / Informasi Umum
         */
        Glide.with(this)
                .load(ApiClient.getFiles(dataStore.getImg_store()))
                .apply(new RequestOptions().centerCrop())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(bgImgStore);


        Glide.with(this)
                .load(ApiClient.getFiles(dataStore.getImg_store()))
                .apply(new RequestOptions().centerCrop())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imgStore);

        // Category "2" gives the Food badge and "3" the Mart badge with a different shape. Any
        // other value leaves the badge as the layout defines it.
        if (dataStore.getId_category().equals("2")) {
            tvCategoryMerchant.setText("Merchant Food");
            tvCategoryMerchant.setBackground(getResources().getDrawable(R.drawable.round_shape_green));
        } else if (dataStore.getId_category().equals("3")) {
            tvCategoryMerchant.setText("Merchant Mart");
            tvCategoryMerchant.setBackground(getResources().getDrawable(R.drawable.rounded_shape));
        }
        tvStoreName.setText(dataStore.getName());
        tvStoreEmail.setText(dataStore.getEmail());
        tvStoreAddress.setText(dataStore.getAddress());
        tvStoreContact.setText(dataStore.getContact());
    }

    private void initObject() {
        viewDialog = new ViewDialog(this);
        itemPresenter = new ItemPresenter(this, this);
        storePresenter = new StorePresenter(this, this);
    }

    @Override
    protected void onStart() {
        // Running on every onStart reloads the list after returning from AddItemActivity or
        // StoreOpenActivity, so edits made there show up.
        super.onStart();
        viewDialog.showDialog();
        itemPresenter.myItem(dataStore.getId());

    }

    @Override
    public void doSuccess(ApiResponse response, String tag) {
        // The dialog is hidden for every tag, including reloads that were started without showing
        // it.
        viewDialog.hideDialog();
        if (tag.equals("resp_data_my_item")) {
            myItemList = ((ItemResponse) response).data;
            // A null or empty list shows the not-found panel with a cloud-off icon instead of the
            // list. A non-empty list gets a new adapter on each response.
            if (myItemList != null && myItemList.size() > 0) {
                itemAdapter = new ItemAdapter(this, myItemList, dataStore);
                itemAdapter.setItemClickListener(this);
                rvData.setLayoutManager(new LinearLayoutManager(this));
                rvData.setAdapter(itemAdapter);
                rvData.setVisibility(View.VISIBLE);
                layoutErrorAndDataNotFound.setVisibility(View.GONE);
            } else {
                rvData.setVisibility(View.GONE);
                layoutErrorAndDataNotFound.setVisibility(View.VISIBLE);
                tvProblems.setText(R.string.data_not_found);
                Glide.with(this)
                        .load(R.drawable.ic_cloud_off_black_24dp)
                        .apply(new RequestOptions().centerCrop())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imgProblems);
            }
        } else if (tag.equals("resp_post_image_store")) {
            if (response.status) {
                // On success, the response message is stored as the store's image value.
                // attachData then loads it through ApiClient.getFiles.
                dataStore.setImg_store(response.message);
                attachData();
                Toast.makeText(this, "Ganti Foto Toko Berhasil", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, response.message, Toast.LENGTH_SHORT).show();
            }

        } else if (tag.equals("resp_delete_item")) {
            if (response.status) {
                Toast.makeText(this, "Hapus Data Barang Berhasil", Toast.LENGTH_SHORT).show();
                // After a delete succeeds, the item list is requested again; that reply returns
                // under "resp_data_my_item" and redraws the list.
                itemPresenter.myItem(dataStore.getId());
            } else {
                Toast.makeText(this, "Hapus Data Barang Gagal, Silahkan Coba Kembali! ", Toast.LENGTH_SHORT).show();
            }
        } else if (tag.equals("resp_post_item")) {
            if (response.status) {
                Toast.makeText(this, "Status Barang Berhasil diubah", Toast.LENGTH_SHORT).show();
                // Availability changes come back under this tag and also trigger a reload.
                itemPresenter.myItem(dataStore.getId());
            } else {
                Toast.makeText(this, "Status Barang Gagal diubah, Silahkan Coba Kembali! ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void doValidationError(List<ApiResponse.Error> errors) {

    }

    @Override
    public void doFail(String message) {
        viewDialog.hideDialog();
        // Failures show the message with an OK action at indefinite duration, using the WARNING
        // style from AppActivity.
        doShowMessage(message, getString(R.string.ok), BaseTransientBottomBar.LENGTH_INDEFINITE, WARNING);
    }

    @Override
    public void doConnectionError() {
        viewDialog.hideDialog();
        super.doConnectionError();
    }

    @Override
    public void onItemClickEdit(Item item) {
        // Passing the item as "dataItem" opens AddItemActivity on that item, unlike the floating
        // button, which sends only the store and user.
        Intent i = new Intent(ItemActivity.this, AddItemActivity.class);
        i.putExtra("dataStore", dataStore);
        i.putExtra("dataUser", dataUser);
        i.putExtra("dataItem", item);
        startActivity(i);
    }

    @Override
    public void onItemClickAvailable(Item item, boolean enabled) {
        viewDialog.showDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("id", item.getId());
        map.put("id_store", item.getId_store());
        map.put("name", item.getName());
        map.put("price", item.getPrice());
        map.put("description", item.getDescription());
        map.put("is_available", enabled);
        map.put("category", item.getCategory());
        itemPresenter.postItem(map);
    }

    @Override
    public void onItemClickDelete(Item item) {
        // Deletion runs only if the prompt's confirming action is chosen; the other choice does
        // nothing.
        new PromptUtils().Confirm(this,
                "Hapus Item",
                "Yakin ingin Hapus Item ini?",
                deleteItem(item),
                PromptUtils.noAction(),
                false);
    }

    /**
     * Captures the item so that the confirm prompt can run the delete later. The reply under
     * "resp_delete_item" shows a message and reloads the list.
     */
    public Runnable deleteItem(final Item data) {
        return new Runnable() {
            @Override
            public void run() {
                itemPresenter.deleteItem(data.getId());
            }
        };
    }
}
