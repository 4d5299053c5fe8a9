/*
 * Poker double request whose amount is a fractional double, unlike the long bet of the deal
 * request.
 */
package com.bralevo.casino.common.types.game.poker.requests;

import com.bralevo.casino.common.types.game.requests.IGameRequest;

public interface IPokerDoubleRequest extends IGameRequest {

	double getAmount();
	
}
