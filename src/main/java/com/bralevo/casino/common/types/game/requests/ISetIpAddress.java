/*
 * Game request that carries an IP address as a plain string.
 */
package com.bralevo.casino.common.types.game.requests;

public interface ISetIpAddress extends IGameRequest {
	String getIpAddress();
}
