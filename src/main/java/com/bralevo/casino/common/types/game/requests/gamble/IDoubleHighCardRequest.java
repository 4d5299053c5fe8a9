/*
 * Request carrying a boxed integer betAll and a boxed double rate, both nullable.
 */
package com.bralevo.casino.common.types.game.requests.gamble;

import com.bralevo.casino.common.types.game.requests.IGameRequest;

public interface IDoubleHighCardRequest extends IGameRequest {
    Integer getBetAll();
    Double getRate();
}
