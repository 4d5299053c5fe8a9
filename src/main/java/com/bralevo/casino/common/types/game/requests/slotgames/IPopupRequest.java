/*
 * Request whose only added data is a list of string parameters.
 */
package com.bralevo.casino.common.types.game.requests.slotgames;

import com.bralevo.casino.common.types.game.requests.IGameRequest;

import java.util.List;

public interface IPopupRequest extends IGameRequest {
    List<String> getParams();
}
