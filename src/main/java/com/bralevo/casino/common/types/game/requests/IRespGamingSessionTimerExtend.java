/*
 * Game request that carries a count of minutes to extend, as a boxed Integer.
 */
package com.bralevo.casino.common.types.game.requests;

public interface IRespGamingSessionTimerExtend extends IGameRequest {
	Integer getExtendForMinutes();
}
