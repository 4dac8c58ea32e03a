/*
 * Reply of the item query, adding its Item list to the common fields.
 */
package com.galbevel.oteweemerchant.api.response;

import com.galbevel.oteweemerchant.entity.Item;

import java.util.List;

public class ItemResponse extends ApiResponse {
    public List<Item> data;
}
