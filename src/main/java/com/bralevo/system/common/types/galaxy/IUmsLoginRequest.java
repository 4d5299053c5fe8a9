package com.bralevo.system.common.types.galaxy;

/**
 * Login request with token, fingerprint and waiting messages flag.
 *
 */
public interface IUmsLoginRequest extends ILoginRequest {

    /**
     * Gets waiting messages.
     *
     * @return waiting messages
     */
    public Boolean getWaitingMessages();

    /**
     * Gets token.
     *
     * @return token
     */
    public String getToken();
    
    /**
     * Gets fingerprint.
     *
     * @return fingerprint
     */
    public String getFingerprint();
    
}
