/*
 * Online forgot-password validation request carrying a session token, user name, email,
 * verification answer and the new password.
 */
package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

public interface IValidateOnlineForgotPasswordSessionRequest extends IGalaxyRequest {
    public String getCasinoName();
    public String getEmail();
    public String getNewPassword();
    public String getSessionToken();
    public String getUserName();
    public String getVerificationAnswer();
}
