/*
 * Game request that names a username and a game short name.
 */
package com.bralevo.casino.common.types.game.requests;

public interface IClearBrokenGamesRequest extends IGameRequest {
	String getUsername();

	String getGameShortName();
}
