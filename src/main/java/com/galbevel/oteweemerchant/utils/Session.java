package com.galbevel.oteweemerchant.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.galbevel.oteweemerchant.activity.LoginActivity;

/**
 * Keeps the login token that ApiClient sends as the Authorization header.
 */
public class Session {

    private static final String PREF_NAME = "session";
    private static final String KEY_TOKEN = "token";

    private final Context context;
    private final SharedPreferences preferences;

    private Session(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static Session with(Context context) {
        return new Session(context);
    }

    public void createLoginSession(String token) {
        preferences.edit().putString(KEY_TOKEN, token).apply();
    }

    // Empty rather than null when nobody is logged in: OkHttp refuses a null header value
    public String getToken() {
        return preferences.getString(KEY_TOKEN, "");
    }

    public void clearLoginSession() {
        preferences.edit().remove(KEY_TOKEN).apply();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
