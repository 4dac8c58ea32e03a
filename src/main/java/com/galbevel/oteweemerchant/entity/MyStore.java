/*
 * Serializable holder of one store's text fields as the server sends them, read through getters.
 * img_store is the only field with a setter, so it is the one value a screen can change on the
 * copy it holds.
 */
package com.galbevel.oteweemerchant.entity;

import java.io.Serializable;

/**
 * One of the merchant's stores; it travels between screens as the "dataStore" extra.
 */
public class MyStore implements Serializable {

    private String id;
    private String name;
    private String email;
    private String address;
    private String contact;
    private String id_category;
    private String img_store;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getContact() {
        return contact;
    }

    public String getId_category() {
        return id_category;
    }

    public String getImg_store() {
        return img_store;
    }

    /**
     * Lets a screen record a new store image on its copy, for example after an upload, without
     * fetching the store again.
     */
    public void setImg_store(String img_store) {
        this.img_store = img_store;
    }
}
