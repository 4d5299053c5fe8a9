/*
 * Game request that carries a single game type string.
 */
package com.bralevo.casino.common.types.game.requests;

public interface ICloseSingleInstanceRequest extends IGameRequest {
	String getGameType();
}
