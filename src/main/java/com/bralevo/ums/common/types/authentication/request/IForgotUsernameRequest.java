/*
 * Forgot-username request carrying casino name, email, a token and a verification birth date.
 */
package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

public interface IForgotUsernameRequest extends IGalaxyRequest {
    public String getCasinoName();
    public String getEmail();
    public String getToken();
    public String getVerificationBirthDate();
}
