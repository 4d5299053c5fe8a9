/*
 * Bet request that ties a list of CommonBet entries to one draw id of a game.
 */
package com.bralevo.casino.common.types.gts.requests.fo;

import com.bralevo.casino.common.types.gts.pojo.request.CommonBet;
import com.bralevo.casino.common.types.gts.requests.IGtsGameRequest;

import java.util.List;

public interface IPlaceBetsRequest extends IGtsGameRequest {
	
	Long getDrawId();
	
	/**
	 * The bets arrive as one list, so a single request can place several bets on the same draw.
	 */
	List<CommonBet> getBets();
}
