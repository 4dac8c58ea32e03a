package com.galbevel.oteweemerchant.entity;

import java.io.Serializable;

/**
 * One item of a store; is_available holds "1"/"0" for a food store and the stock for a mart store.
 */
public class Item implements Serializable {

    private String id;
    private String id_store;
    private String name;
    private String price;
    private String description;
    private String is_available;
    private String category;

    public String getId() {
        return id;
    }

    public String getId_store() {
        return id_store;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }

    public String getIs_available() {
        return is_available;
    }

    public String getCategory() {
        return category;
    }
}
