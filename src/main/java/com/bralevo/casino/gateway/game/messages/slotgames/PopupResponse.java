/*
 * A reply with no payload under the CasinoPopupResponse id, extending plain ResponseMessage.
 */
package com.bralevo.casino.gateway.game.messages.slotgames;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.core.messages.api.ResponseMessage;

/**
 * Success reply to a PopupRequest.
 */
public class PopupResponse extends ResponseMessage {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoPopupResponse.getId();

	public PopupResponse() {
		super(ID);
	}

	@Override
	public String toString() {
		// There are no fields of its own, so only the parent's text appears inside the class name.
		return "PopupResponse [" + super.toString() + "]";
	}

}
