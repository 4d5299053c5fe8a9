/*
 * Request whose only added data is a list of pick strings.
 */
package com.bralevo.casino.common.types.game.requests.slotgames;

import com.bralevo.casino.common.types.game.requests.IGameRequest;

import java.util.List;

public interface IPickBonusRequest extends IGameRequest {
    List<String> getPicks();
}
