/*
 * Marker game request type with no members beyond IGameRequest.
 */
package com.bralevo.casino.common.types.game.ro.requests;

import com.bralevo.casino.common.types.game.requests.IGameRequest;

public interface IRouletteRebetRequest extends IGameRequest{
}
