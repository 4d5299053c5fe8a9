/*
 * Response that carries a CommonLoadReelsError payload under the load-reels error id. It can be
 * built empty or with the payload already set.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.response.CommonLoadReelsError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonLoadReelsErrorResponse extends DataResponseMessage<CommonLoadReelsError> {
	private static final long serialVersionUID = -2813326637109603882L;
	/**
	 * Resolved from the message enum once, when the class loads.
	 */
	public static final int ID = MessagesEnumCasino.CasinoGtsCommonLoadReelsErrorResponse.getId();

	public CommonLoadReelsErrorResponse() {
		super(ID);
	}

	public CommonLoadReelsErrorResponse(CommonLoadReelsError data) {
		super(ID, data);
	}

}
