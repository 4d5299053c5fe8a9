package com.bralevo.core.client.ums.info;

/**
 * Request data for a temporary authentication token. CasinoName, RealMode and UserName are
 * read-only, while ServiceType, SessionToken and SystemId can also be set. RealMode is a primitive
 * int here, whereas LoginResponseInfo holds it as a nullable Boolean.
 */
public interface IGetTemporaryAuthenticationTokenRequest {

    /**
     * Get the CasinoName property.
     * 
     * @return the CasinoName
     */
    public String getCasinoName();

    /**
     * Get the RealMode property.
     * 
     * @return the RealMode
     */
    public int getRealMode();

    /**
     * Get the ServiceType property.
     * 
     * @return the ServiceType
     */
    public String getServiceType();

    /**
     * Set the ServiceType property.
     * 
     * @param newServiceType the ServiceType
     */
    public void setServiceType(String newServiceType);

    /**
     * Get the SessionToken property.
     * 
     * @return the SessionToken
     */
    public String getSessionToken();

    /**
     * Set the SessionToken property.
     * 
     * @param newSessionToken the SessionToken
     */
    public void setSessionToken(String newSessionToken);

    /**
     * Get the SystemId property.
     * 
     * @return the SystemId
     */
    public Long getSystemId();

    /**
     * Set the SystemId property.
     * 
     * @param newSystemId the SystemId
     */
    public void setSystemId(Long newSystemId);

    /**
     * Get the UserName property.
     * 
     * @return the UserName
     */
    public String getUserName();
}
