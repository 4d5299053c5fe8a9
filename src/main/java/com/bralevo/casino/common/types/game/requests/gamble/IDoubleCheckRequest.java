/*
 * Marker request type with no members beyond those inherited from IGameRequest.
 */
package com.bralevo.casino.common.types.game.requests.gamble;

import com.bralevo.casino.common.types.game.requests.IGameRequest;

public interface IDoubleCheckRequest extends IGameRequest {
}
