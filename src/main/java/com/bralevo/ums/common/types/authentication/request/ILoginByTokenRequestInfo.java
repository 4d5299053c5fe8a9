/*
 * Session-token login request with user name, email and a nullable Boolean logout-on-disconnect
 * flag.
 */
package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IUmsLoginRequest;

public interface ILoginByTokenRequestInfo extends IUmsLoginRequest {
    String getEmail();
    Boolean getLogoutOnDisconnect();
    String getSessionToken();
    String getUserName();
}
