package com.bralevo.ums.common.types.responsiblegaming.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * API request class to "getPlayerDepositLimit" operation of Responsible Gaming API
 */
public interface IGetPlayerDepositLimitGalaxyRequest extends IGalaxyRequest
{

}
