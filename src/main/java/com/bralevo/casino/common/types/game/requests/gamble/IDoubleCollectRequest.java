/*
 * Request type that adds no members to IGameRequest, so only its type sets it apart.
 */
package com.bralevo.casino.common.types.game.requests.gamble;

import com.bralevo.casino.common.types.game.requests.IGameRequest;

public interface IDoubleCollectRequest extends IGameRequest {
}
