/*
 * Request carrying two boxed integers, a pick and a rate, and either may be null.
 */
package com.bralevo.casino.common.types.game.requests.gamble;

import com.bralevo.casino.common.types.game.requests.IGameRequest;

public interface IDoubleColorSuitRequest extends IGameRequest {
    Integer getPick();

    Integer getRate();
}
