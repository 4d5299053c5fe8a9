/*
 * Login request that extends IUmsLoginRequest with an internal token plus user name and email.
 */
package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IUmsLoginRequest;

public interface ILoginByInternalTokenRequest extends IUmsLoginRequest {
    String getEmail();
    String getInternalToken();
    String getUserName();
}
