/*
 * Session validation by a single 2FA token string.
 */
package com.bralevo.ums.common.types.authentication.request;

public interface ISessionValidationBy2faRequest extends IValidateLoginSession {
    String getToken();
}
