/*
 * Game request that carries a correlation id string with the window id.
 */
package com.bralevo.casino.common.types.game.requests;

public interface ICorrelationRequest extends IGameRequest {

	public String getCorrelationId();
}
