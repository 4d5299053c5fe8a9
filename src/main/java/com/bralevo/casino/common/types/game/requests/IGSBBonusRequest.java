/*
 * Game request that carries a bonus id as a boxed Long.
 */
package com.bralevo.casino.common.types.game.requests;

public interface IGSBBonusRequest extends IGameRequest {
	Long getBonusId();
}
