/*
 * Response that carries a CommonLoadResultsError payload under the load-results error id. It can
 * be built empty or with the payload already set.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.response.CommonLoadResultsError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonLoadResultsErrorResponse extends DataResponseMessage<CommonLoadResultsError> {
	private static final long serialVersionUID = 5325877310199946032L;
	/**
	 * Resolved from the message enum once, when the class loads.
	 */
	public static final int ID = MessagesEnumCasino.CasinoGtsCommonLoadResultsErrorResponse.getId();

	public CommonLoadResultsErrorResponse() {
		super(ID);
	}

	public CommonLoadResultsErrorResponse(CommonLoadResultsError data) {
		super(ID, data);
	}

}
