/*
 * A payload-free response to a self-exclusion request. Because it extends ResponseMessage rather
 * than DataResponseMessage, it conveys only its message id.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.core.messages.api.ResponseMessage;

public class SelfExcludeResponse extends ResponseMessage {

	private static final long serialVersionUID = -1720249912880796833L;
	
	public static final int ID = MessagesEnumCasino.CasinoSelfExcludeResponse.getId();

	public SelfExcludeResponse() {
		super(ID);
	}
}
