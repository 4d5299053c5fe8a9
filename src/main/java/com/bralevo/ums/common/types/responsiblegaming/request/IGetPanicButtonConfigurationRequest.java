package com.bralevo.ums.common.types.responsiblegaming.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * API request class to "getPanicButtonRGConfiguration" operation of Responsible Gaming interface 2 API
 */
public interface IGetPanicButtonConfigurationRequest extends IGalaxyRequest {

}
