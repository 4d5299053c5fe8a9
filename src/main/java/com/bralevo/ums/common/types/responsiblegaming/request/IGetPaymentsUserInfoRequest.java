package com.bralevo.ums.common.types.responsiblegaming.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * API request for "getPaymentsUserInfo" operation
 */
public interface IGetPaymentsUserInfoRequest extends IGalaxyRequest
{

}
