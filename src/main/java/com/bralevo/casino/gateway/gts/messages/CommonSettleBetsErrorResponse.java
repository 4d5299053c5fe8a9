/*
 * Error reply for a settle-bets request, carrying a CommonSettleBetsError payload. Its ID comes
 * from MessagesEnumCasino and is passed, boxed to Object, into the DataResponseMessage
 * constructor.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.response.CommonSettleBetsError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonSettleBetsErrorResponse extends DataResponseMessage<CommonSettleBetsError> {


	private static final long serialVersionUID = 3177531618165070839L;

	public static final int ID = MessagesEnumCasino.CasinoGtsCommonSettleBetsErrorResponse.getId();

	public CommonSettleBetsErrorResponse() {
		super((Object)ID);
	}
	
	public CommonSettleBetsErrorResponse(CommonSettleBetsError data) {
		super((Object)ID, data);
	}
}
