/*
 * Game request that carries one type string with the window id.
 */
package com.bralevo.casino.common.types.game.requests;

public interface IDragonJackpotRequest extends IGameRequest {
	public String getType();
}
