/*
 * Session validation by a single activation code string.
 */
package com.bralevo.ums.common.types.authentication.request;

public interface ISessionValidationByActivationCodeRequest extends IValidateLoginSession {
    String getActivationCode();
}
