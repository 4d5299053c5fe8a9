package com.bralevo.ums.common.types.responsiblegaming.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * API request class to "getPlayerMissingLimits" operation of Responsible Gaming API
 */
public interface IGetPlayerMissingLimitsRequest extends IGalaxyRequest
{

}
