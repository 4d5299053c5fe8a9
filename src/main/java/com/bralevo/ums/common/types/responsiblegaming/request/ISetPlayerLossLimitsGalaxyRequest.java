package com.bralevo.ums.common.types.responsiblegaming.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.response.PlayerRgLimitChangeData;

import java.util.List;

/**
 * API request class to "galaxySetLossLimits" of Responsible Gaming API
 */
public interface ISetPlayerLossLimitsGalaxyRequest extends IGalaxyRequest
{
	/**
	 * @return Allows to enable (true) or to disable (false) the loss limits for the player
	 */
	String getAction();

	/**
	 * @return Player loss limits list:
	 * 	type - selects responsible gaming limit type. Accepts one of the values: <code>OUTSTANDING_BETS</code> , <code>SINGLE_BET</code> (can be set only for a period when all bet limits are disabled),
	 * 	value - value of the limit,
	 * 	period - period for the limit. If no period given (for SINGLE BET limit), single bet limit period changes to next OPEN day of the week. Accepts values: <code>Day</code> , <code>Week</code> , <code>Month</code> .
	 *
	 */
	List<PlayerRgLimitChangeData> getLimits();
}
