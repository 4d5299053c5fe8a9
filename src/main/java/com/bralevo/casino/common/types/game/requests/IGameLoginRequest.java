/*
 * Game login request with a short name, a technology string, and min and max bet and pos bet
 * limits as longs.
 */
package com.bralevo.casino.common.types.game.requests;

public interface IGameLoginRequest extends IGameRequest {
	String getGameShortName();

	long getMinBet();

	long getMaxBet();

	long getMinPosBet();

	long getMaxPosBet();

	String getGameTechnology();
}
