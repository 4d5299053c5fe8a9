/*
 * Response that carries a CommonConfigError payload under the config error id. It can be built
 * empty or with the payload already set.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.response.CommonConfigError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonConfigErrorResponse extends DataResponseMessage<CommonConfigError> {
	private static final long serialVersionUID = -414007117286385353L;
	/**
	 * Resolved from the message enum once, when the class loads.
	 */
	public static final int ID = MessagesEnumCasino.CasinoGtsCommonConfigErrorResponse.getId();
	
	public CommonConfigErrorResponse() {
		super(ID);
	}

	public CommonConfigErrorResponse(CommonConfigError data) {
		super(ID, data);
	}

}
