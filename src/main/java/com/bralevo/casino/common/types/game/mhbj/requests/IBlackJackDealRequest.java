package com.bralevo.casino.common.types.game.mhbj.requests;

import com.bralevo.casino.common.types.game.requests.IGameRequest;

/**
 * This interface used to send BlackJack deal request.
 */
public interface IBlackJackDealRequest extends IGameRequest {
}
