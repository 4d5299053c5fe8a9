/*
 * Game request that carries a list of client debug message strings.
 */
package com.bralevo.casino.common.types.game.requests;

import java.util.List;

public interface IClientDebugRequest extends IGameRequest {

	List<String> getClientDebugMessages();
}
