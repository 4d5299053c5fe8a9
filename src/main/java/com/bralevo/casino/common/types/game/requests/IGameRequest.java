package com.bralevo.casino.common.types.game.requests;

/**
 * Represents the basic game service request
 */
public interface IGameRequest {
	/**
	 * Every request that extends this carries the id of the window it came from.
	 */
	String getWindowId();
}
