/*
 * Base for the app tests: before each test it clears queued message bars, starts a MerchantBackend
 * on a free port and sets api.url to it, and after each test stops it and removes the property.
 * Subclasses send requests through await, which waits until a presenter reports success, and log
 * in through login, which also stores the session token as the login screen does.
 */
package com.galbevel.oteweemerchant;

import com.galbevel.oteweemerchant.api.response.ApiResponse;
import com.galbevel.oteweemerchant.api.response.UserResponse;
import com.galbevel.oteweemerchant.entity.User;
import com.galbevel.oteweemerchant.presenter.AuthPresenter;
import com.galbevel.oteweemerchant.presenter.iPresenterResponse;
import com.galbevel.oteweemerchant.utils.Session;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import backend.MerchantBackend;

/**
 * Each test talks to a fresh stand-in back-end on a free loopback port, through api.url.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final String EMAIL = "budi@toko.test";
    protected static final String PASSWORD = "rahasia123";

    protected MerchantBackend backend;

    @Before
    public void startBackend() throws Exception {
        Screen.clearMessages();
        backend = MerchantBackend.start(0);
        System.setProperty("api.url", backend.url());
    }

    @After
    public void stopBackend() {
        backend.stop();
        System.clearProperty("api.url");
    }

    /** Sends one request through a presenter and returns its answer. */
    protected static ApiResponse await(Consumer<iPresenterResponse> request) {
        // A one-element array lets the anonymous callback, which may only capture effectively
        // final locals, hand the answer back.
        final ApiResponse[] answer = new ApiResponse[1];
        request.accept(new iPresenterResponse() {
            public void doSuccess(ApiResponse response, String tag) { answer[0] = response; }
            // Only doSuccess records an answer; on a validation error, failure or lost connection
            // the slot stays null, so waitFor runs out of time and fails the test.
            public void doValidationError(List<ApiResponse.Error> errors) { }
            public void doFail(String error) { }
            public void doConnectionError() { }
        });
        Screen.waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /** Logs in through AuthPresenter as LoginActivity does; null when refused. */
    protected static User login(String email, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("password", password);
        // The answer is cast to UserResponse, so a presenter that answers with another response
        // type throws ClassCastException here.
        User user = ((UserResponse) await(view -> new AuthPresenter(RuntimeEnvironment.getApplication(), view)
                .postLogin(params))).data;
        if (user != null) {
            // After this, Session.getToken reports the user's remember token, which LoginTest
            // compares against.
            Session.with(RuntimeEnvironment.getApplication()).createLoginSession(user.getRemember_token());
        }
        return user;
    }
}
