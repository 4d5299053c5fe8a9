/*
 * Credentials login request that extends IUmsLoginRequest with user name, email, password and a
 * list of custom key-value data.
 */
package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IUmsLoginRequest;
import com.bralevo.system.common.types.galaxy.KeyValue;

import java.util.List;

public interface ILoginByCredentialsInfo extends IUmsLoginRequest {
    List<KeyValue> getCustomData();
    String getEmail();
    String getPassword();
    String getUserName();
}
