/*
 * Game request that carries an exclusion duration as a boxed Integer; no unit is fixed here.
 */
package com.bralevo.casino.common.types.game.requests;

public interface ISelfExcludeRequest extends IGameRequest {
	Integer getExclusionDuration();
}
