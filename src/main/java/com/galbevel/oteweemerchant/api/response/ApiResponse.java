/*
 * Common envelope that Gson fills from a server reply: a success flag, a message, and per-field
 * errors.
 */
package com.galbevel.oteweemerchant.api.response;

import java.util.List;

public class ApiResponse {

    public boolean status;
    public String message;
    public List<Error> error;

    public class Error {
        public String field;
        public String code;
        public String message;
    }
}
