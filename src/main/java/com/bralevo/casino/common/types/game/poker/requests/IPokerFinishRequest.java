/*
 * Poker finish request that carries a list of Integer card holds along with the window id.
 */
package com.bralevo.casino.common.types.game.poker.requests;

import com.bralevo.casino.common.types.game.requests.IGameRequest;

import java.util.List;

public interface IPokerFinishRequest extends IGameRequest {

	public List<Integer> getCardHolds();
	
}
