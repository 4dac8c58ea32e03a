/*
 * Shared base of the presenters. api() gets the request interface from the ApiClient instance for
 * the context. send enqueues a call and routes its outcome to exactly one of four
 * iPresenterResponse callbacks. The tag given to send comes back only with doSuccess, so a view
 * can tell its requests apart only when they succeed.
 */
package com.galbevel.oteweemerchant.presenter;

import android.content.Context;

import com.galbevel.oteweemerchant.api.ApiClient;
import com.galbevel.oteweemerchant.api.ApiInterface;
import com.galbevel.oteweemerchant.api.response.ApiResponse;
import com.google.gson.Gson;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a call and hands its outcome to the view under the tag the view compares.
 */
abstract class BasePresenter {

    protected final Context context;
    protected final iPresenterResponse view;

    BasePresenter(Context context, iPresenterResponse view) {
        this.context = context;
        this.view = view;
    }

    protected ApiInterface api() {
        return ApiClient.getInstance(context).getApi();
    }

    protected <T extends ApiResponse> void send(Call<T> call, final String tag) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // A successful status with an empty body is not treated as success; it falls
                // through to the error handling below.
                if (response.isSuccessful() && response.body() != null) {
                    view.doSuccess(response.body(), tag);
                    return;
                }
                ApiResponse error = readError(response);
                // A 422 whose error body parses with an error list goes to doValidationError. Any
                // other failure goes to doFail, with the server's message if one was parsed and
                // otherwise the HTTP reason text.
                if (response.code() == 422 && error != null && error.error != null) {
                    view.doValidationError(error.error);
                } else {
                    view.doFail(error != null && error.message != null ? error.message : response.message());
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // An IOException means the request never got an answer, such as no network or a
                // timeout. Any other throwable, such as a body that fails to parse, is reported
                // through doFail.
                if (t instanceof IOException) {
                    view.doConnectionError();
                } else {
                    view.doFail(t.getMessage());
                }
            }
        });
    }

    /**
     * Returns null on any problem, including a missing error body, one that can't be read or one
     * that isn't JSON. The caller then falls back to the HTTP message.
     */
    private static ApiResponse readError(Response<?> response) {
        try {
            return new Gson().fromJson(response.errorBody().string(), ApiResponse.class);
        } catch (Exception e) {
            return null;
        }
    }
}
