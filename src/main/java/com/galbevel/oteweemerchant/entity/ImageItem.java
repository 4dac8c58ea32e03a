package com.galbevel.oteweemerchant.entity;

import java.io.Serializable;

/**
 * One photo of an item, by its file name on the server.
 */
public class ImageItem implements Serializable {

    private String id;
    private String image;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }
}
