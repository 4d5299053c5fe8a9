/*
 * Game request with a String bonus id, unlike the Long id in IGSBBonusRequest.
 */
package com.bralevo.casino.common.types.game.requests;

public interface IGetGoldenChipConfigurationRequest extends IGameRequest {
	String getBonusId();
}
