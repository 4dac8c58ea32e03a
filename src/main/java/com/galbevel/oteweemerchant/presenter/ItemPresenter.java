/*
 * Sends item and item-photo requests through BasePresenter.send, each under its own response tag
 * so the view's doSuccess can tell them apart. Item lists are fetched by store id and photo lists
 * by item id, and deletes take the id of the row to remove. postItem takes Object values, while
 * postImageItem takes RequestBody values.
 */
package com.galbevel.oteweemerchant.presenter;

import android.content.Context;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * A store's items and their photos.
 */
public class ItemPresenter extends BasePresenter {

    public ItemPresenter(Context context, iPresenterResponse view) {
        super(context, view);
    }

    public void myItem(String idStore) {
        send(api().myItem(idStore), "resp_data_my_item");
    }

    public void postItem(Map<String, Object> params) {
        send(api().postItem(params), "resp_post_item");
    }

    public void deleteItem(String id) {
        send(api().deleteItem(id), "resp_delete_item");
    }

    public void myItemImage(String idItem) {
        send(api().myItemImage(idItem), "resp_data_item_image");
    }

    public void postImageItem(Map<String, RequestBody> params) {
        send(api().postImageItem(params), "resp_post_item_image");
    }

    public void deleteImageItem(String id) {
        send(api().deleteImageItem(id), "resp_delete_image_item");
    }
}
