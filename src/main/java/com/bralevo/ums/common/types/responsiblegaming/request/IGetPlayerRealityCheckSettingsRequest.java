package com.bralevo.ums.common.types.responsiblegaming.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * API request class to "getPlayerRealityCheckSettings" operation of Responsible Gaming Api
 */
public interface IGetPlayerRealityCheckSettingsRequest extends IGalaxyRequest {

}
