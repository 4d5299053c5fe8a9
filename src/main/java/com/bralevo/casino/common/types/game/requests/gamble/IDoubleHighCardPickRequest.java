/*
 * Request exposing one boxed integer pick, which may be null.
 */
package com.bralevo.casino.common.types.game.requests.gamble;

import com.bralevo.casino.common.types.game.requests.IGameRequest;

public interface IDoubleHighCardPickRequest extends IGameRequest {
    Integer getPick();
}
