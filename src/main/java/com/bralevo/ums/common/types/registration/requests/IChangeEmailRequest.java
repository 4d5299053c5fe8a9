package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * The casino name and the token may both be absent.
 */
public interface IChangeEmailRequest extends IGalaxyRequest {

    /**
     * Casino name, if not specified default casino is used
     *
     * @returns {String|undefined}
     */
    String getCasinoName();

    /**
     * PIN token from email
     *
     * @returns {String|undefined}
     */
    String getToken();
}
