/*
 * Login request that extends IUmsLoginRequest with a remember-me token plus user name and email.
 */
package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IUmsLoginRequest;

public interface ILoginByRemeberMeTokenRequest extends IUmsLoginRequest {
    String getEmail();
    String getRememberMeToken();
    String getUserName();
}
