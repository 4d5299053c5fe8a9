package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * Birthdate and cell phone serve to authenticate the player.
 */
public interface IStartForgotEmailRequest extends IGalaxyRequest {

    /**
     * Player's birthdate (for authentication purposes)
     *
     * @returns {String}
     */
    String getBirthDate();
    /**
     * Casino name, if not specified default casino is used
     *
     * @returns {String|undefined}
     */
    String getCasinoName();
    /**
     * Player's cell phone (for authentication purposes)
     *
     * @returns {String}
     */
    String getCellPhone();
    /**
     * Player's username
     *
     * @returns {String}
     */
    String getUserName();
}
