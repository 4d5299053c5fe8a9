package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * At least one of the email and the username must be set.
 */
public interface IVerifyMobilePhoneRequest extends IGalaxyRequest {
    /**
     * Casino name
     *
     * @returns {String}
     */
    String getCasinoName();

    /**
     * Verification code
     *
     * @returns {String}
     */
    String getCode();

    /**
     * Can be null if userName != null
     *
     * @returns {String|undefined}
     */
    String getEmail();

    /**
     * Can be null if email != null
     *
     * @returns {String}
     */
    String getUserName();
}
