/*
 * Adds one accessor to IGalaxyRequest: the proposed password text to check.
 */
package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

public interface IValidatePasswordRequest extends IGalaxyRequest {

    /**
     * Player's prosposed password
     *
     * @returns {String}
     */
    String getPassword();
}
