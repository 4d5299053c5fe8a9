package com.bralevo.ums.common.types.registration.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

/**
 * Error in SetPlayerDepositLimitGalaxy response
 */
public class SetPlayerDepositLimitGalaxyError extends OGPBaseUmsgwError {

}
