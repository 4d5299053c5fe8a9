package com.bralevo.ums.common.types.responsiblegaming.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

import java.util.List;

/**
 * API request class to set timeout for the player
 */
public interface ISetPlayerTimeoutRequest extends IGalaxyRequest {

    /**
     * Several notification types can be sent at once.
     */
    List<String> getEmailNotificationType();

    Integer getNetworkClass();

    /**
     * Boxed, so a null period or id means the value was not sent.
     */
    Long getPeriod();

    String getStartTime();

    Long getTimeoutId();

}
