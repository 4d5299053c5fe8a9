package com.bralevo.ums.common.types.responsiblegaming.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * API request class to "galaxyExclusions" operation of Responsible Gaming API
 */
public interface IUMSGWGetPlayerSelfExclusionRequest extends IGalaxyRequest
{

}
