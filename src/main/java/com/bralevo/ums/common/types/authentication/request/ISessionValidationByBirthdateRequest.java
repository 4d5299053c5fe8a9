/*
 * Session validation by a single birthdate string.
 */
package com.bralevo.ums.common.types.authentication.request;

public interface ISessionValidationByBirthdateRequest extends IValidateLoginSession {
    String getBirthdate();
}
