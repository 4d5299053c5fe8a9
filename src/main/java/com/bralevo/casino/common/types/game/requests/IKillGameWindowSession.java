/*
 * Game request with a game type and a game window id that is separate from the inherited window
 * id.
 */
package com.bralevo.casino.common.types.game.requests;

public interface IKillGameWindowSession extends IGameRequest {
	String getGameType();
	String getGameWindowId();
	
}
