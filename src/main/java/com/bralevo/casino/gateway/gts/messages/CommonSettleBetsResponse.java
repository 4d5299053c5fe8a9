/*
 * Successful reply to a settle-bets request, wrapping a CommonEEGSettleBetsResponse payload under
 * the settle-bets response ID.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.pojo.response.CommonEEGSettleBetsResponse;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonSettleBetsResponse extends DataResponseMessage<CommonEEGSettleBetsResponse> {



	private static final long serialVersionUID = 8093421272515744159L;

	public static final int ID = MessagesEnumCasino.CasinoGtsCommonSettleBetsResponse.getId();

	public CommonSettleBetsResponse() {
		// The cast boxes ID to Integer, so the call binds to a base constructor whose parameter
		// accepts an Object.
		super((Object)ID);
	}
	
	public CommonSettleBetsResponse(CommonEEGSettleBetsResponse data) {
		super((Object)ID, data);
	}
}
