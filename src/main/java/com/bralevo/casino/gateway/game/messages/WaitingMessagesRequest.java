/*
 * A game request carrying a list of message type names under the CasinoWaitingMessagesRequest id,
 * read through IGetWaitingMessagesRequest.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IGetWaitingMessagesRequest;
import java.util.List;

/**
 * Asks for the waiting messages of the given types.
 */
public class WaitingMessagesRequest extends AbstractGameRequest implements IGetWaitingMessagesRequest {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoWaitingMessagesRequest.getId();

	/**
	 * Null when unset. The list may be empty or hold duplicates, because nothing here filters it.
	 */
	private List<String> messageTypes;

	public WaitingMessagesRequest() {
		super(ID);
	}

	public List<String> getMessageTypes() {
		return messageTypes;
	}

	public void setMessageTypes(List<String> messageTypes) {
		// Stores the caller's list itself, so later changes to that list show through
		// getMessageTypes.
		this.messageTypes = messageTypes;
	}

	@Override
	public String toString() {
		return "WaitingMessagesRequest [messageTypes=" + messageTypes + ", " + super.toString() + "]";
	}

}
