package com.bralevo.ums.common.types.responsiblegaming.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * API request class to "galaxyGetPlayerDepositLimit" operation in Responsible Gaming API
 */
public interface IGetPlayerDepositLimitGalaxyNewRequest extends IGalaxyRequest {

}
