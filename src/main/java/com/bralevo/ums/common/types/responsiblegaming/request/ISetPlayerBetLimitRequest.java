package com.bralevo.ums.common.types.responsiblegaming.request;

/**
 * API request class to "setPlayerBetLimit" operation of Responsible Gaming API
 */
public interface ISetPlayerBetLimitRequest extends IBaseResponsibleGamingRequest {

    /**
     * The action and each period value are raw strings, one per window.
     */
    String getBetLimitAction();

    String getBetLimitDay();

    String getBetLimitMonth();

    /**
     * The session limit sits beside day, week and month limits.
     */
    String getBetLimitSession();

    String getBetLimitWeek();

}
