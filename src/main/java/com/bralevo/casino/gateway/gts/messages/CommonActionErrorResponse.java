/*
 * Response that carries a CommonActionError payload under the casino action-error message id. The
 * no-argument constructor passes no payload, while the other one sets it when the response is
 * built.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.response.CommonActionError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonActionErrorResponse extends DataResponseMessage<CommonActionError> {
	private static final long serialVersionUID = -4602855681981774717L;
	/**
	 * Resolved once from the message enum when the class loads.
	 */
	public static final int ID = MessagesEnumCasino.CasinoGtsCommonActionErrorResponse.getId();

	public CommonActionErrorResponse() {
		super(ID);
	}

	public CommonActionErrorResponse(CommonActionError data) {
		super(ID, data);
	}

}
