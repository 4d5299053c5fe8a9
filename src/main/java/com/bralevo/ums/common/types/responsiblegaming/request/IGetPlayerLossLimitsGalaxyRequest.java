package com.bralevo.ums.common.types.responsiblegaming.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * API request class "galxayGetLossLimits" operation of Responsible Gaming API
 */
public interface IGetPlayerLossLimitsGalaxyRequest extends IGalaxyRequest
{

}
