package com.bralevo.ums.common.types.responsiblegaming.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * API request class to "getCasinoDepositLimitsSettings" operation of Responsible Gaming interface 2 API
 */
public interface IGetCasinoDepositLimitsSettingsRequest extends IGalaxyRequest
{
	/**
	 * @return The casinoName
	 */
	String getCasinoName();
}
