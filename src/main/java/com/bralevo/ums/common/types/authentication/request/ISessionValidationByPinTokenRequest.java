/*
 * Session validation by a single PIN string.
 */
package com.bralevo.ums.common.types.authentication.request;

public interface ISessionValidationByPinTokenRequest extends IValidateLoginSession {
    String getPin();
}
