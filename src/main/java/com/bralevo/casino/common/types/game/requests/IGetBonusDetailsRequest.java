/*
 * Game request that carries a remote bonus id as a string.
 */
package com.bralevo.casino.common.types.game.requests;

public interface IGetBonusDetailsRequest extends IGameRequest {

	String getRemoteBonusId();

}
