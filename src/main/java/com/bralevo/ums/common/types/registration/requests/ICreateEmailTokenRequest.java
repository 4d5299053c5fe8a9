package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * sendMail is an Integer flag that takes 0 or 1, not a Boolean.
 */
public interface ICreateEmailTokenRequest extends IGalaxyRequest {

    /**
     * Casino name, if not specified default casino is used
     *
     * @returns {String}
     */
    String getCasinoName();

    /**
     * If 0 then sendMail is no, if 1 then sendMail is yes
     *
     * @returns {Integer}
     */
    Integer getSendMail();

    /**
     * Email template. Simulates requests from different temlpates such as
     * - freezePlayer
     * - unfreezePlayer
     * - closePlayer
     * - createPlayer
     * - openPlayer
     * - emailConfirmation
     * - forgotPassword
     * - forgotEmail
     * - changeEmailConfirmation
     *
     * @returns {String}
     */
    String getTemplate();

    /**
     * Player's username
     *
     * @returns {String}
     */
    String getUserName();
}
