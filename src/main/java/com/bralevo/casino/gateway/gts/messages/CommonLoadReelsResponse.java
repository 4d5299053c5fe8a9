/*
 * Response that carries a CommonEEGLoadReelsResponse payload under the load-reels response id. It
 * can be built empty or with the payload already set.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.pojo.response.CommonEEGLoadReelsResponse;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonLoadReelsResponse extends DataResponseMessage<CommonEEGLoadReelsResponse> {
	private static final long serialVersionUID = -452126048938533306L;
	/**
	 * Resolved once from the message enum when the class loads.
	 */
	public static final int ID = MessagesEnumCasino.CasinoGtsCommonLoadReelsResponse.getId();

	public CommonLoadReelsResponse() {
		super(ID);
	}

	public CommonLoadReelsResponse(CommonEEGLoadReelsResponse data) {
		super(ID, data);
	}

}
