/*
 * Sends the auth requests through BasePresenter.send. Both login calls answer under the same tag,
 * "resp_login_user", so a view handles e-mail and phone login in one branch. The password change
 * answers under its own tag.
 */
package com.galbevel.oteweemerchant.presenter;

import android.content.Context;

import java.util.Map;

/**
 * Login by e-mail or phone and the password change.
 */
public class AuthPresenter extends BasePresenter {

    public AuthPresenter(Context context, iPresenterResponse view) {
        super(context, view);
    }

    public void postLogin(Map<String, String> params) {
        send(api().postLogin(params), "resp_login_user");
    }

    public void postAuthPhone(Map<String, String> params) {
        send(api().postAuthPhone(params), "resp_login_user");
    }

    /**
     * Takes Object values, unlike the two login calls, which take string maps.
     */
    public void changePassword(Map<String, Object> params) {
        send(api().postPassword(params), "resp_change_password");
    }
}
