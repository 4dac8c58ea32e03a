/*
 * Callbacks for four outcomes: success with a response and tag, validation errors, a failure
 * message, or a connection error.
 */
package com.galbevel.oteweemerchant.presenter;

import com.galbevel.oteweemerchant.api.response.ApiResponse;

import java.util.List;

public interface iPresenterResponse {
    void doSuccess(ApiResponse response, String tag);
    void doValidationError(List<ApiResponse.Error> errors);
    void doFail(String error);
    void doConnectionError();
}
