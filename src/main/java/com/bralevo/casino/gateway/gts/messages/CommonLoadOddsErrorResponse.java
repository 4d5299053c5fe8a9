/*
 * Response that carries a CommonLoadOddsError payload under the load-odds error id. It can be
 * built empty or with the payload already set.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.response.CommonLoadOddsError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonLoadOddsErrorResponse extends DataResponseMessage<CommonLoadOddsError> {
	private static final long serialVersionUID = 8259784505512942883L;
	/**
	 * Resolved from the message enum once, when the class loads.
	 */
	public static final int ID = MessagesEnumCasino.CasinoGtsCommonLoadOddsErrorResponse.getId();

	public CommonLoadOddsErrorResponse() {
		super(ID);
	}

	public CommonLoadOddsErrorResponse(CommonLoadOddsError data) {
		super(ID, data);
	}

}
