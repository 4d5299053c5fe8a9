package com.bralevo.system.common.types.api.security.authentication.requests;

import com.bralevo.system.common.types.api.security.authentication.ILoginRequest;

/**
 * Request for direct authentication for session token.
 * Reuses all the fields from ILoginRequest.
 *
 */
public interface ILoginWithTokenRequest extends ILoginRequest{
	
    /**
     * Gets fingerprint.
     *
     * @return fingerprint
     */
    public String getFingerprint();

	/**
	 * Gets session token.
	 *
     * @return session token
     */
    public String getSessionToken();

}
