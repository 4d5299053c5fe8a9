package com.bralevo.ums.common.types.responsiblegaming.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * API request class to "getPlayerSessionTimer" operation of Responsible Gaming Api
 */
public interface IGetPlayerSessionTimerRequest extends IGalaxyRequest {

}
