package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * Only the username is required; the other fields are optional checks.
 */
public interface ICheckUsernameAvailabilityRequest extends IGalaxyRequest {

    /**
     * Casino name, if not specified default casino is used
     *
     * @returns {string}
     */
    String getCasinoName();

    /**
     * Optional. Country of residence
     *
     * @returns {String|undefined}
     */
    String getCountry();

    /**
     * Optional. Email to check
     *
     * @returns {String|undefined}
     */
    String getEmail();

    /**
     * Optional. First name. This field can be mandatory for some casinos
     *
     * @returns {String|undefined}
     */
    String getFirstName();

    /**
     * Optional. Last name. This field can be mandatory for some casinos
     *
     * @returns {String|undefined}
     */
    String getLastName();

    /**
     * PIN token
     *
     * @returns {String|undefined}
     */
    String getToken();

    /**
     * Player's username to check
     *
     * @returns {String}
     */
    String getUserName();
}
