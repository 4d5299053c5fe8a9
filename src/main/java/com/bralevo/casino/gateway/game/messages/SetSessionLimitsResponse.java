/*
 * A payload-free acknowledgement of a set-session-limits request. It is built on ResponseMessage,
 * so it carries only its fixed message id.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.core.messages.api.ResponseMessage;

public class SetSessionLimitsResponse extends ResponseMessage {
	
	private static final long serialVersionUID = -8264151067397737785L;
	
	public static final int ID = MessagesEnumCasino.CasinoSetSessionLimitsResponse.getId();
	
	public SetSessionLimitsResponse() {
		super(ID);
	}
}
