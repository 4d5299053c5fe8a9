/*
 * Poker deal request that carries a long bet and an int coin count, along with the window id.
 */
package com.bralevo.casino.common.types.game.poker.requests;

import com.bralevo.casino.common.types.game.requests.IGameRequest;

public interface IPokerDealRequest extends IGameRequest {
	
	long getBet();
	int getNumCoins();
	
}
