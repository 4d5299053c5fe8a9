package com.bralevo.ums.common.types.responsiblegaming.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * API request class to "getPlayerTimeout" Responsible Gaming API
 */
public interface IGetPlayerTimeoutRequest extends IGalaxyRequest {

    /**
     * Boxed, so callers must handle a null count.
     */
    Integer getCount();

}
