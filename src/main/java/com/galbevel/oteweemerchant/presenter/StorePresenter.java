/*
 * Sends store, store-photo and opening-hour requests through BasePresenter.send under separate
 * tags. StoreOpenActivity checks only "resp_data_store_open" by name and treats any other success
 * as a save or delete. myStore needs no id; opening hours are fetched by store id and deleted by
 * their own id.
 */
package com.galbevel.oteweemerchant.presenter;

import android.content.Context;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * The merchant's stores, the store photo and the opening hours.
 */
public class StorePresenter extends BasePresenter {

    public StorePresenter(Context context, iPresenterResponse view) {
        super(context, view);
    }

    public void myStore() {
        send(api().myStore(), "resp_data_my_store");
    }

    public void postImageStore(Map<String, RequestBody> params) {
        send(api().postImageStore(params), "resp_post_image_store");
    }

    public void myStoreOpen(String idStore) {
        send(api().myStoreOpen(idStore), "resp_data_store_open");
    }

    public void postSaveOpenStore(Map<String, String> params) {
        send(api().postSaveOpenStore(params), "resp_post_store_open");
    }

    public void deleteOpenTime(String id) {
        send(api().deleteOpenTime(id), "resp_delete_store_open");
    }
}
