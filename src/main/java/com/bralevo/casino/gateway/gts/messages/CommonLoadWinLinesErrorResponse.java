/*
 * Response that carries a CommonLoadWinLinesError payload under the load-win-lines error id. It
 * can be built empty or with the payload already set.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.response.CommonLoadWinLinesError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonLoadWinLinesErrorResponse extends DataResponseMessage<CommonLoadWinLinesError> {
	private static final long serialVersionUID = -9216897458315740751L;
	/**
	 * Resolved once from the message enum when the class loads.
	 */
	public static final int ID = MessagesEnumCasino.CasinoGtsCommonLoadWinLinesErrorResponse.getId();

	public CommonLoadWinLinesErrorResponse() {
		super(ID);
	}

	public CommonLoadWinLinesErrorResponse(CommonLoadWinLinesError data) {
		super(ID, data);
	}

}
