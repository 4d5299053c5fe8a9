package com.bralevo.casino.common.types.game.requests.slotgames;

import com.bralevo.casino.common.types.game.requests.IGameLoginRequest;

/**
 * Login request for slot games that adds a client version and a coin age to the base login fields.
 */
public interface ISlotGameLoginRequest extends IGameLoginRequest {
    
    /**
     * @return client version
     */
    String getVersion();

    /**
     * @return coin age value
     */
    long getCoinAge();

}
