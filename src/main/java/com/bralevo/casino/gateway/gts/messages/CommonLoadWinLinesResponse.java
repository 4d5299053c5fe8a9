/*
 * Response that carries a CommonEEGLoadWinLinesResponse payload under the load-win-lines response
 * id. It can be built empty or with the payload already set.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.pojo.response.CommonEEGLoadWinLinesResponse;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonLoadWinLinesResponse extends DataResponseMessage<CommonEEGLoadWinLinesResponse> {
	private static final long serialVersionUID = 8172157112525051738L;
	/**
	 * Resolved from the message enum once, when the class loads.
	 */
	public static final int ID = MessagesEnumCasino.CasinoGtsCommonLoadWinLinesResponse.getId();

	public CommonLoadWinLinesResponse() {
		super(ID);
	}

	public CommonLoadWinLinesResponse(CommonEEGLoadWinLinesResponse data) {
		super(ID, data);
	}

}
