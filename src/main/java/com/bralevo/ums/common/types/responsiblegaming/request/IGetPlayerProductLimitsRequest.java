package com.bralevo.ums.common.types.responsiblegaming.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * API request class to "getPlayerProductLimits" operation of Responsible Gaming API
 */
public interface IGetPlayerProductLimitsRequest extends IGalaxyRequest {

    /**
     * Limit type to read, passed as text and not checked here.
     */
    String getType();

}
