/*
 * Game request that lists message type strings along with the window id.
 */
package com.bralevo.casino.common.types.game.requests;

import java.util.List;

public interface IGetWaitingMessagesRequest extends IGameRequest {
	List<String> getMessageTypes();
}
