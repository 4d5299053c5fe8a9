package com.bralevo.ums.common.types.responsiblegaming.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * API request class "galxayGetBetLimits" operation of Responsible Gaming API
 */
public interface IGetPlayerBetLimitsGalaxyRequest extends IGalaxyRequest
{

}
