/*
 * Request adding one member, a list of string parameters read through getParameters.
 */
package com.bralevo.casino.common.types.game.requests.slotgames;

import com.bralevo.casino.common.types.game.requests.IGameRequest;

import java.util.List;

public interface IStartBonusGameParamsRequest extends IGameRequest {
    List<String> getParameters();
}
