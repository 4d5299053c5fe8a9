/*
 * Login request that extends IUmsLoginRequest with a nickname, a password and a system id.
 */
package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IUmsLoginRequest;

public interface ILoginByNetworkNickname extends IUmsLoginRequest {
    String getNickname();
    String getPassword();
    String getSystemId();
}
