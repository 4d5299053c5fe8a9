package com.bralevo.ums.common.types.responsiblegaming.request;

/**
 * API request class to "setPlayerSessionTimer" operation of Responsible Gaming API
 */
public interface ISetPlayerSessionTimerRequest extends IBaseResponsibleGamingRequest {
    /**
     * @return The time (in hours ) after the logout when session timer will be banned.
     */
    String getSessionActivationPeriod();

    /**
     * @return The duration of the session in minutes
     */
    Integer getSessionDuration();

    /**
     * Sets action on session timer. Possible values: <code>ON</code> <code>OFF</code>.
     */
    String getSessionDurationAction();
}
