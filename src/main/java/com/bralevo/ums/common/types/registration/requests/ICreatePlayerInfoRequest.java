package com.bralevo.ums.common.types.registration.requests;

/**
 * Extends ISetPlayerInfo with the casino and a token giving the credentials.
 */
public interface ICreatePlayerInfoRequest extends ISetPlayerInfo {

    /**
     * If not specified default casino is used
     *
     * @returns {String}
     */
    String getCasinoName();

    /**
     * Specify username and password under which player will be registered
     *
     * @returns {String}
     */
    String getToken();
}
