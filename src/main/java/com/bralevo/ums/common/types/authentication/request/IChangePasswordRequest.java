/*
 * Session-validation request carrying old and new passwords plus a nullable send-email flag.
 */
package com.bralevo.ums.common.types.authentication.request;

public interface IChangePasswordRequest extends IValidateLoginSession {
    String getNewPassword();
    String getOldPassword();
    Boolean getSendEmail();
}
