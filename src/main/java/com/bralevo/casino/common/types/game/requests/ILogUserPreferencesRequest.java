/*
 * Game request that carries a single boxed Integer value.
 */
package com.bralevo.casino.common.types.game.requests;

public interface ILogUserPreferencesRequest extends IGameRequest {
	Integer getValue();
}
