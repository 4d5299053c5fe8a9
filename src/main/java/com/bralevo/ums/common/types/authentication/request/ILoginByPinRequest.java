/*
 * PIN login request that extends IUmsLoginRequest with phone, user name, PIN, token code and
 * printed token code.
 */
package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IUmsLoginRequest;

public interface ILoginByPinRequest extends IUmsLoginRequest {
    String getPhone();
    String getPin();
    String getPrintedTokenCode();
    String getTokenCode();
    String getUserName();
}
