package com.bralevo.ums.common.types.sso.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * Request for a temporary authentication token, sent as a galaxy request.
 */
public interface IGetTemporaryAuthenticationTokenRequest extends IGalaxyRequest {

     Long getSystemId();

    /**
     * @param systemId
     *            the systemId to set
     */
    public void setSystemId(Long systemId);

    /**
     * @return the sessionToken
     */
    public String getSessionToken();

    /**
     * @param sessionToken
     *            the sessionToken to set
     */
    public void setSessionToken(String sessionToken);

    /**
     * @return the serviceType
     */
    public String getServiceType();

    /**
     * @param serviceType
     *            the serviceType to set
     */
    public void setServiceType(String serviceType);

    String getUserName();

    /**
     * Returns a primitive int, so there is no null for an unset mode.
     */
    int getRealMode();

    String getCasinoName();

}
