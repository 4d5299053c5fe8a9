package com.bralevo.ums.common.types.responsiblegaming.request;

/**
 * API request class to "setPlayerLossLimit" operation of Responsible Gaming API
 */
public interface ISetPlayerLossLimitRequest extends IBaseResponsibleGamingRequest {

    /**
     * The action and each period value are raw strings, one per window.
     */
    String getLossLimitAction();

    String getLossLimitDay();

    String getLossLimitMonth();

    /**
     * The session limit sits beside day, week and month limits.
     */
    String getLossLimitSession();

    String getLossLimitWeek();

}
