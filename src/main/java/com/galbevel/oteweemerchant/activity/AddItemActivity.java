/*
 * Lets a store owner add a new product or edit an existing one. The store, the optional existing
 * item and the user arrive as serializable intent extras, and they set up the form fields, the
 * category spinner and the quantity picker. Saving checks the three text fields, gathers the form
 * into a map and sends it through ItemPresenter; image upload, image listing and image deletion go
 * through the same presenter. Successful replies come back to doSuccess, which tells the requests
 * apart by their tag string. Failure callbacks only close the progress dialog, and some then defer
 * to AppActivity.
 */
package com.galbevel.oteweemerchant.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.galbevel.oteweemerchant.R;
import com.galbevel.oteweemerchant.adapter.ImageItemAdapter;
import com.galbevel.oteweemerchant.api.response.ApiResponse;
import com.galbevel.oteweemerchant.api.response.ImageItemResponse;
import com.galbevel.oteweemerchant.core.AppActivity;
import com.galbevel.oteweemerchant.entity.ImageItem;
import com.galbevel.oteweemerchant.entity.Item;
import com.galbevel.oteweemerchant.entity.MyStore;
import com.galbevel.oteweemerchant.entity.User;
import com.galbevel.oteweemerchant.presenter.ItemPresenter;
import com.galbevel.oteweemerchant.presenter.iPresenterResponse;
import com.galbevel.oteweemerchant.ui.ImagePickerFragment;
import com.galbevel.oteweemerchant.ui.SetQty;
import com.galbevel.oteweemerchant.utils.PromptUtils;
import com.galbevel.oteweemerchant.utils.ViewDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AddItemActivity extends AppActivity  implements iPresenterResponse, ImageItemAdapter.ItemClickListener {

    /**
     * These come from intent extras in onCreate. dataItem is null when adding a product, and that
     * null decides between add and edit behaviour throughout the screen; dataStore is dereferenced
     * without a check, so it must be present.
     */
    MyStore dataStore;
    User dataUser;
    Item dataItem;

    @BindView(R.id.add_image_btn)
    protected Button imageAddButton;
    @BindView(R.id.spinner_category_item)
    protected Spinner spinnerCategoryItem;
    @BindView(R.id.edit_product_name)
    protected EditText editProductName;
    @BindView(R.id.edit_product_price)
    protected EditText editProductPrice;
    @BindView(R.id.edit_desc)
    protected EditText editDesc;
    @BindView(R.id.btn_save)
    protected Button btnSave;
    @BindView(R.id.rv_image_product)
    protected RecyclerView rvData;
    @BindView(R.id.tv_price_label)
    protected TextView tvPriceLabel;
    @BindView(R.id.set_qty)
    protected SetQty setQty;

    /**
     * Holds the last picked image; each new pick overwrites it.
     */
    Uri imageItem;
    /**
     * Filled by the spinner listener and sent unchanged in the save map, so it stays null until
     * the spinner reports a selection.
     */
    String category;

    ItemPresenter itemPresenter;
    ViewDialog viewDialog;

    ImageItemAdapter imageItemAdapter;

    public AddItemActivity() {
        super(R.layout.activity_add_item, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);


        dataStore = (MyStore) getIntent().getSerializableExtra("dataStore");
        dataItem = (Item) getIntent().getSerializableExtra("dataItem");
        dataUser = (User) getIntent().getSerializableExtra("dataUser");


        // The order matters: initObject creates itemPresenter and viewDialog before attachData may
        // call myItemImage on the presenter.
        initObject();
        initEvent();
        attachData();
    }

    private void attachData(){


        int categories;
        // Store category "3" gets the quantity price label, a visible quantity picker and the mart
        // item list. Category "2" gets the plain price label, a hidden picker and the food list.
        // Any other value leaves the label and picker as laid out.
        if(dataStore.getId_category().equals("3")){
            tvPriceLabel.setText(getString(R.string.product_price_qty));
            setQty.setVisibility(View.VISIBLE);
            categories = R.array.category_item_mart;
        }else if(dataStore.getId_category().equals("2")){
            tvPriceLabel.setText(getString(R.string.product_price));
            setQty.setVisibility(View.GONE);
            categories = R.array.category_item_food;
        }else{
            categories = 0;
        }


        // Any other store category has no item categories, so its spinner stays empty.
        ArrayAdapter<CharSequence> adapter = categories == 0
                ? new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item)
                : ArrayAdapter.createFromResource(this, categories, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);



        spinnerCategoryItem.setAdapter(adapter);

        // When editing, the form is prefilled and the item's images are requested; that reply
        // arrives in doSuccess under the tag resp_data_item_image.
        if (dataItem!=null){
            itemPresenter.myItemImage(dataItem.getId());

            editDesc.setText(dataItem.getDescription());
            editProductPrice.setText(dataItem.getPrice());
            editProductName.setText(dataItem.getName());

            // ArrayAdapter.getPosition returns -1 when the saved category string is not among the
            // spinner entries.
            int spinnerPosition = adapter.getPosition(dataItem.getCategory());
            spinnerCategoryItem.setSelection(spinnerPosition);
            // is_available is parsed as the starting quantity; Integer.valueOf throws if the
            // string is not a whole number.
            setQty.setValue(Integer.valueOf(dataItem.getIs_available()));
            setQty.setMinValue(0);
        }

    }

    private void initObject(){

        viewDialog = new ViewDialog(this);
        itemPresenter = new ItemPresenter(this, this);
    }

    private void initEvent(){
        // An image upload needs an item id, so for a new item the button is disabled and dimmed to
        // 40% opacity.
        if (dataItem != null){
            imageAddButton.setEnabled(true);
        }else{
            imageAddButton.setEnabled(false);
            imageAddButton.setAlpha(0.4f);

        }
        spinnerCategoryItem.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The entry's display text is stored rather than its position, so the category is
                // sent as that string.
                category = spinnerCategoryItem.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in order and stop at the first empty field, each showing an
                // indefinite warning snackbar; text made only of spaces passes.
                if (editProductName.getText().toString().equals("")){
                    doShowMessage(getString(R.string.product_name_is_required), getString(R.string.ok), Snackbar.LENGTH_INDEFINITE, WARNING);
                    return;
                }
                if (editProductPrice.getText().toString().equals("")){
                    doShowMessage(getString(R.string.product_price_is_required), getString(R.string.ok), Snackbar.LENGTH_INDEFINITE, WARNING);
                    return;
                }
                if (editDesc.getText().toString().equals("")){
                    doShowMessage(getString(R.string.product_desc_is_required), getString(R.string.ok), Snackbar.LENGTH_INDEFINITE, WARNING);
                    return;
                }
                // The dialog appears only after validation passes; every presenter callback hides
                // it again.
                viewDialog.showDialog();
                Map<String, Object> data = new HashMap<>();

                // The id key is present only when editing, so a new item's map has no id at all.
                if (dataItem != null){
                    data.put("id", dataItem.getId());
                }
                data.put("id_store", dataStore.getId());
                data.put("name", editProductName.getText().toString());
                data.put("price", editProductPrice.getText().toString());
                data.put("description", editDesc.getText().toString());
                // Category "3" sends the picker's number as is_available, category "2" sends true,
                // and any other category sends no is_available key.
                if(dataStore.getId_category().equals("3")){
                    data.put("is_available", setQty.getValue());
                }else if(dataStore.getId_category().equals("2")){
                    data.put("is_available", true);
                }
                data.put("category", category);

                itemPresenter.postItem(data);
            }
        });

        imageAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImagePickerFragment
                        .newInstance(new ImagePickerFragment.OnFinishedListener() {
                            @Override
                            public void onFinished(int requestCode, int resultCode, Uri uri) {

                                Map<String, RequestBody> map = new HashMap<>();
                                // The name is a timestamp to the second, so two uploads within the
                                // same second get the same name.
                                String imageName = "item_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(Calendar.getInstance().getTime());

                                imageItem = uri;

                                File file = new File(imageItem.getPath());
                                RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);

                                // The part name also carries the file name of the multipart upload
                                map.put("fileToUpload[]\"; filename=\""+imageName+".jpg\"", requestBody);
                                // dataItem is non-null here because the button is only enabled
                                // when an item was passed in.
                                map.put("id_item", toRequestBody(dataItem.getId()));
                                itemPresenter.postImageItem(map);
                            }
                        }, 1, 103)
                        .show(getSupportFragmentManager(), "image_picker");

            }
        });
    }

    /**
     * Wraps a plain string as a text/plain part for the multipart upload map.
     */
    public RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    @Override
    public void doSuccess(ApiResponse response, String tag) {
        // The dialog is hidden before the tag is checked, so it also closes for a tag that matches
        // none of the branches.
        viewDialog.hideDialog();
        // Save replies always show the server message in a confirm dialog, whether the save
        // succeeded or not.
        if(tag.equals("resp_post_item")){
            if (response.status){
                // Only a successful save uses this screen's goBack, so confirming closes the
                // screen.
                new PromptUtils().Confirm(this, "",  response.message, goBack(), PromptUtils.noAction(), true);
            }else{
                new PromptUtils().Confirm(this, "",  response.message, PromptUtils.noAction(), PromptUtils.noAction(), true);
            }
        }else if(tag.equals("resp_post_item_image")){
            if (response.status){
                doShowMessage(response.message, getString(R.string.ok), Snackbar.LENGTH_INDEFINITE, SUCCESS);
                // After a successful upload the image list is fetched again so the new image shows
                // up.
                if (dataItem!=null) {
                    itemPresenter.myItemImage(dataItem.getId());
                }
            }else{
                new PromptUtils().Confirm(this, "",  response.message, PromptUtils.noAction(), PromptUtils.noAction(), true);
            }
        }else if(tag.equals("resp_data_item_image")){

            // The response for this tag is assumed to be an ImageItemResponse. Each load builds a
            // new adapter, and an empty or missing list hides the strip.
            ImageItemResponse datas = (ImageItemResponse) response;
            if (datas.data != null && datas.data.size() > 0) {
                imageItemAdapter = new ImageItemAdapter(this, datas.data);
                imageItemAdapter.setItemClickListener(this);
                rvData.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                rvData.setAdapter(imageItemAdapter);
                rvData.setVisibility(View.VISIBLE);
            }else{
                rvData.setVisibility(View.GONE);
            }
        }else if(tag.equals("resp_delete_image_item")){
            // A successful delete shows the server message and reloads the image strip.
            if (response.status){
                doShowMessage(response.message, getString(R.string.ok), Snackbar.LENGTH_INDEFINITE, SUCCESS);
                // Only the image list is requested again, so unsaved edits in the form stay.
                itemPresenter.myItemImage(dataItem.getId());
            }else{
                new PromptUtils().Confirm(this, "",  response.message, PromptUtils.noAction(), PromptUtils.noAction(), true);
            }
        }
    }

    /**
     * Validation errors only close the dialog; the error list is not shown.
     */
    @Override
    public void doValidationError(List<ApiResponse.Error> error) {
        viewDialog.hideDialog();
    }

    @Override
    public void doFail(String message) {
        // The dialog is closed before AppActivity's own failure handling runs.
        viewDialog.hideDialog();
        super.doFail(message);
    }

    @Override
    public void doConnectionError() {
        viewDialog.hideDialog();
        super.doConnectionError();
    }

    /**
     * Wraps onBackPressed in a Runnable so that PromptUtils can run it when the success prompt is
     * confirmed.
     */
    public Runnable goBack() {
        return new Runnable() {
            @Override
            public void run() {
                onBackPressed();
            }
        };
    }

    @Override
    public void onItemClickItem(ImageItem data, int cause) {
        // Only delete taps are handled; other click causes are ignored. The delete result arrives
        // under the tag resp_delete_image_item.
        if(cause == ImageItemAdapter.DELETE_ITEM){
            itemPresenter.deleteImageItem(data.getId());
        }
    }
}
