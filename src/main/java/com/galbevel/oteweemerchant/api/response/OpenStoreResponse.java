/*
 * Reply of the store-open query, adding its OpenStore list to the common fields.
 */
package com.galbevel.oteweemerchant.api.response;

import com.galbevel.oteweemerchant.entity.OpenStore;

import java.util.List;

public class OpenStoreResponse extends ApiResponse {
    public List<OpenStore> data;
}
