/*
 * Response that carries a CommonEEGConfigResponse payload under the config response id. It can be
 * built empty or with the payload already set.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.pojo.response.CommonEEGConfigResponse;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonConfigResponse extends DataResponseMessage<CommonEEGConfigResponse> {
	private static final long serialVersionUID = 2492116513123254295L;
	/**
	 * Resolved once from the message enum when the class loads.
	 */
	public static final int ID = MessagesEnumCasino.CasinoGtsCommonConfigResponse.getId();

	public CommonConfigResponse() {
		super(ID);
	}

	public CommonConfigResponse(CommonEEGConfigResponse data) {
		super(ID, data);
	}

}
