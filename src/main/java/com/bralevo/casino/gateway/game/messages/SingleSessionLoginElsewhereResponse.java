/*
 * A response with no payload under the CasinoSingleSessionLoginElsewhereResponse id. It extends
 * plain ResponseMessage, so the id alone carries its meaning.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.core.messages.api.ResponseMessage;

/**
 * Tells the client that the player logged in elsewhere.
 */
public class SingleSessionLoginElsewhereResponse extends ResponseMessage {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoSingleSessionLoginElsewhereResponse.getId();

	public SingleSessionLoginElsewhereResponse() {
		super(ID);
	}

	@Override
	public String toString() {
		// There are no fields of its own, so only the parent's text is printed inside the class
		// name.
		return "SingleSessionLoginElsewhereResponse [" + super.toString() + "]";
	}

}
