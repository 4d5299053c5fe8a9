/*
 * Game request with a boxed Boolean flag, which can therefore also be null.
 */
package com.bralevo.casino.common.types.game.requests;

public interface IFreeSpinsBonusRequest extends IGameRequest {
	Boolean getFsbSpin();
}
