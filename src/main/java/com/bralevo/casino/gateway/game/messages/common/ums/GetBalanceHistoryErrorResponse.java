/*
 * Error reply to a balance-history query, carrying a GetBalanceHistoryError under the wallet
 * balance-history error id. The payload constructor hands both to the parent.
 */
package com.bralevo.casino.gateway.game.messages.common.ums;

import com.bralevo.casino.common.types.game.common.error.GetBalanceHistoryError;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class GetBalanceHistoryErrorResponse extends DataResponseMessage<GetBalanceHistoryError> {
	
	public static final Integer ID = MessagesEnum.UMSGW_UMS_WALLET_GetBalanceHistoryErrorResponse.getId();

	public GetBalanceHistoryErrorResponse(GetBalanceHistoryError res) {
		super(ID, res);
	}
	
	/**
	 * Passes only the id, so any payload must come from the parent or be set later.
	 */
	public GetBalanceHistoryErrorResponse() {
		super(ID);
	}
}
