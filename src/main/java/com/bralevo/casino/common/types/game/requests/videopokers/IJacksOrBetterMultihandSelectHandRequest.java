/*
 * Request carrying one boxed Integer hands count, so callers must handle null.
 */
package com.bralevo.casino.common.types.game.requests.videopokers;

import com.bralevo.casino.common.types.game.requests.IGameRequest;

public interface IJacksOrBetterMultihandSelectHandRequest extends IGameRequest {
	public Integer getHandsCount();
}
