/*
 * A message with no payload under the CasinoWaitClientStateNotification id. It extends
 * ResponseMessage directly, so the id is all it conveys.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.core.messages.api.ResponseMessage;

/**
 * Tells the client that the server waits for the state of an unfinished game.
 */
public class WaitClientStateNotification extends ResponseMessage {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoWaitClientStateNotification.getId();

	public WaitClientStateNotification() {
		super(ID);
	}

	@Override
	public String toString() {
		// There are no fields of its own, so only the parent's text is wrapped.
		return "WaitClientStateNotification [" + super.toString() + "]";
	}

}
