/*
 * Game request that carries a game mode as a boxed Integer.
 */
package com.bralevo.casino.common.types.game.requests;

public interface IItalyGameModeRequest extends IGameRequest {
	Integer getGameMode();
}
