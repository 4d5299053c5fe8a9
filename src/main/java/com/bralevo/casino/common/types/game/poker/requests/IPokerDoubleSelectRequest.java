/*
 * Poker double-select request that carries a single int index alongside the window id.
 */
package com.bralevo.casino.common.types.game.poker.requests;

import com.bralevo.casino.common.types.game.requests.IGameRequest;

public interface IPokerDoubleSelectRequest extends IGameRequest {
	
	public int getIndex();
	
}
