/*
 * Game request that exposes three strings: a key, statistics and values.
 */
package com.bralevo.casino.common.types.game.ro.requests;

import com.bralevo.casino.common.types.game.requests.IGameRequest;

public interface IRouletteWriteClientParamRequest extends IGameRequest {

    String getKey();

    String getStatistics();

    String getValues();
}
