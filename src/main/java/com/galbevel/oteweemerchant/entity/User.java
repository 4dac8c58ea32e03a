package com.galbevel.oteweemerchant.entity;

import java.io.Serializable;

/**
 * The logged-in merchant as the auth calls return it; it travels between screens as the "dataUser" extra.
 */
public class User implements Serializable {

    private String remember_token;
    private String password;
    private String owner_name;
    private String email;
    private String wa_contact;

    public String getRemember_token() {
        return remember_token;
    }

    public String getPassword() {
        return password;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public String getEmail() {
        return email;
    }

    public String getWa_contact() {
        return wa_contact;
    }
}
