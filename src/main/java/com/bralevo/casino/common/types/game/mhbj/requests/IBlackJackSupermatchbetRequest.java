/*
 * Declares a read-only request for the supermatch bet, holding one coin amount as a long and one
 * golden chips data entry.
 */
package com.bralevo.casino.common.types.game.mhbj.requests;

import com.bralevo.casino.common.types.game.requests.IGameRequest;
import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipsRequestData;

/**
 * This is request for supermatchbet
 */
public interface IBlackJackSupermatchbetRequest extends IGameRequest {	
	long getCoin();
	GoldenChipsRequestData getGoldenChipsData();
}
