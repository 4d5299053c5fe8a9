/*
 * Marker for a poker collect request that carries only the inherited window id.
 */
package com.bralevo.casino.common.types.game.poker.requests;

import com.bralevo.casino.common.types.game.requests.IGameRequest;

public interface IPokerCollectRequest extends IGameRequest {

}
