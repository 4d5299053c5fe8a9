package com.bralevo.ums.common.types.responsiblegaming.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * API request class to set the player's information about playing duration and welfare issues
 */
public interface ISetPlayerRealityCheckSettingsRequest extends IGalaxyRequest {

    /**
     * Boxed, so a null flag is possible and differs from false.
     */
    Boolean getIsEnabled();

    /**
     * The period is numeric here, whereas other requests send it as text.
     */
    Long getTimePeriod();

}
