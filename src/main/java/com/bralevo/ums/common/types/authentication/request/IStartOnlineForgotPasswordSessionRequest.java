/*
 * Starts an online forgot-password session from identity fields (user name, names, email, birth
 * date, zip), notification channels and a recovery link; realMode is a nullable Integer here.
 */
package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

public interface IStartOnlineForgotPasswordSessionRequest extends IGalaxyRequest {
    public String getBirthDate();
    public String getCasinoName();
    public String getEmail();
    public String getFirstName();
    public String getLastName();
    public String getNotificationChannels();
    public String getPasswordRecoveryDestinationLink();
    public Integer getRealMode();
    public String getUserName();
    public String getZip();
}
