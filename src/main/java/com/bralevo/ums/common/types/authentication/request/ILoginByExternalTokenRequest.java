/*
 * Login request that extends IUmsLoginRequest with an external token plus user name and email.
 */
package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IUmsLoginRequest;

public interface ILoginByExternalTokenRequest extends IUmsLoginRequest {
    String getEmail();
    String getExternalToken();
    String getUserName();
}
