/*
 * Reply of the auth calls, holding a single User rather than a list.
 */
package com.galbevel.oteweemerchant.api.response;

import com.galbevel.oteweemerchant.entity.User;

public class UserResponse extends ApiResponse {
    public User data;
}
