/*
 * Response that carries a CommonEEGCloseGameResponse payload under the close-game response id.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.pojo.response.CommonEEGCloseGameResponse;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonCloseGameResponse extends DataResponseMessage<CommonEEGCloseGameResponse> {
	private static final long serialVersionUID = 3142908579285909465L;
	public static final int ID = MessagesEnumCasino.CasinoGtsCommonCloseGameResponse.getId();

	/**
	 * This is the only constructor, and it takes no payload, unlike the sibling responses that
	 * also accept one.
	 */
	public CommonCloseGameResponse() {
		super(ID);
	}

}
