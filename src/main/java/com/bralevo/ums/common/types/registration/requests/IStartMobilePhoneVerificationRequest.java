package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * The email is optional; realMode marks a real account.
 */
public interface IStartMobilePhoneVerificationRequest extends IGalaxyRequest {

    /**
     * Optional. Player's email
     *
     * @returns {String}
     */
    String getEmail();

    /**
     * Real account flag
     *
     * @returns {Boolean}
     */
    Boolean getRealMode();
}
