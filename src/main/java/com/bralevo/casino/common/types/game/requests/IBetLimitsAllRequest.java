/*
 * Request that names several games by short name; it does not extend IGameRequest, so it has no
 * window id.
 */
package com.bralevo.casino.common.types.game.requests;

import java.util.List;

public interface IBetLimitsAllRequest {
	List<String> getGameShortNames();
}
