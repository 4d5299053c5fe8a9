/*
 * Table-game request exposing a position and a coin amount as primitive longs, plus golden-chip
 * data that may be null.
 */
package com.bralevo.casino.common.types.game.requests.tablegames;

import com.bralevo.casino.common.types.game.requests.IGameRequest;

public interface ITablegamesCoinRequest extends IGameRequest {

	public long getPosition();

	public long getCoin();
	
	public GoldenChipsRequestData getGoldenChipsData();
	
}
