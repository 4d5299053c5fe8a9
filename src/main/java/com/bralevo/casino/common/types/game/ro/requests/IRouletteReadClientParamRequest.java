/*
 * Game request that adds one accessor, a string key.
 */
package com.bralevo.casino.common.types.game.ro.requests;

import com.bralevo.casino.common.types.game.requests.IGameRequest;

public interface IRouletteReadClientParamRequest extends IGameRequest{

    String getKey();
}
