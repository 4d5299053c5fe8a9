/*
 * Wraps a JacksOrBetterMultihandSelectHandError in a data response under its own error id. This
 * lets the receiver tell a rejected hand-count selection from the success reply, which carries
 * JacksOrBetterMultihandSelectHandInfo instead. The no-argument constructor leaves the data unset.
 */
package com.bralevo.casino.gateway.game.messages.videopokers;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.videopokers.JacksOrBetterMultihandSelectHandError;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Error reply to a JacksOrBetterMultihandSelectHandRequest.
 */
public class JacksOrBetterMultihandSelectHandErrorResponse extends DataResponseMessage<JacksOrBetterMultihandSelectHandError> {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoJacksOrBetterMultihandSelectHandErrorResponse.getId();

	public JacksOrBetterMultihandSelectHandErrorResponse() {
		super(ID);
	}

	public JacksOrBetterMultihandSelectHandErrorResponse(JacksOrBetterMultihandSelectHandError data) {
		super(ID, data);
	}

}
