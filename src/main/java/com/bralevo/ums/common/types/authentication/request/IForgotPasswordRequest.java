/*
 * Forgot-password request with identity fields, notification channels and a recovery link;
 * realMode is a nullable Boolean here, unlike the int in IAuthenticateRequest.
 */
package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

public interface IForgotPasswordRequest extends IGalaxyRequest {
    public String getBirthDate();
    public String getCasinoName();
    public String getEmail();
    public String getNotificationChannels();
    public String getPasswordRecoveryDestinationLink();
    public Boolean getRealMode();
    public String getUserName();
    public String getVerificationAnswer();
}
