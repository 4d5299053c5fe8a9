/*
 * Login request that extends IUmsLoginRequest with a provisional login hash and a user name.
 */
package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IUmsLoginRequest;

public interface ILoginByHashRequest extends IUmsLoginRequest {
    String getProvisionalLoginHash();
    String getUserName();
}
