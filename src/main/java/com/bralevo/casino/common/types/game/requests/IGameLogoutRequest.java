/*
 * Game logout request that names the game by its short name.
 */
package com.bralevo.casino.common.types.game.requests;

public interface IGameLogoutRequest extends IGameRequest {
	String getGameShortName();
}
