/*
 * Session validation by PIN change, giving old and new PIN.
 */
package com.bralevo.ums.common.types.authentication.request;

public interface ISessionValidationByPinChangeRequest extends IValidateLoginSession {
    String getNewPin();
    String getOldPin();
}
