/*
 * Reply of the store query, whose MyStore list HomeFragment displays.
 */
package com.galbevel.oteweemerchant.api.response;

import com.galbevel.oteweemerchant.entity.MyStore;

import java.util.List;

public class StoreResponse extends ApiResponse {
    public List<MyStore> data;
}
