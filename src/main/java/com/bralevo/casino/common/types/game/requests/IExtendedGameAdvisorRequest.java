/*
 * Game request that carries a boxed request id and a game type string.
 */
package com.bralevo.casino.common.types.game.requests;

public interface IExtendedGameAdvisorRequest extends IGameRequest {
	Long getRequestId();

	String getGameType();
}
