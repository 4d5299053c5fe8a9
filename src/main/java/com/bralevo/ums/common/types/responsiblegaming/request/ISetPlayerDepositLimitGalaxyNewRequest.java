package com.bralevo.ums.common.types.responsiblegaming.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

import java.util.List;

/**
 * API request class to "setPlayerDepositLimit" operation of Responsible Gaming API
 */
public interface ISetPlayerDepositLimitGalaxyNewRequest extends IGalaxyRequest
{
	/**
	 * @return limit amount
	 */
	String getAmount();

	/**
	 * @return limit time period
	 */
	String getTimePeriod();

	/**
	 * Several amount and period pairs can be sent here, besides the single amount and period
	 * above.
	 */
	List<DepositLimit> getLimits();
}
