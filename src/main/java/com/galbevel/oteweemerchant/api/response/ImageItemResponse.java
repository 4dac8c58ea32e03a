/*
 * Reply of the item image query, adding its ImageItem list to the common fields.
 */
package com.galbevel.oteweemerchant.api.response;

import com.galbevel.oteweemerchant.entity.ImageItem;

import java.util.List;

public class ImageItemResponse extends ApiResponse {
    public List<ImageItem> data;
}
