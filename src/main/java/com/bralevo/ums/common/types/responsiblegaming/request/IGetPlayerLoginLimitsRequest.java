package com.bralevo.ums.common.types.responsiblegaming.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * API request for "galaxyGetLoginLimits" operation of Responsible Gaming API
 */
public interface IGetPlayerLoginLimitsRequest extends IGalaxyRequest {

}
