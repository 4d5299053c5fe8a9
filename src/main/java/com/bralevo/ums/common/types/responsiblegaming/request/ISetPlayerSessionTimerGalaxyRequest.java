package com.bralevo.ums.common.types.responsiblegaming.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * API request class to "galaxySetSessionTimer" operation of Responsible Gaming API
 */
public interface ISetPlayerSessionTimerGalaxyRequest extends IGalaxyRequest
{

    /**
     * @return Allows to enable (ON) or to disable (OFF) the session timer for the player
     */
    String getAction();

    /**
     * @return Session duration value in minutes
     */
    Long getTimePeriod();

    /**
     * @return true means setting the default time period for session timer
     */
    Boolean getUseDefaultSessionTimer();

    /**
     * @return Allows to set the time after the logout when the session timer will be enabled.
     */
    String getActivationPeriod();

}
