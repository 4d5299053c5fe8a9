/*
 * Successful balance-history reply: a GetBalanceHistoryInfo payload tagged with the wallet
 * balance-history response id. The no-argument form supplies only the id.
 */
package com.bralevo.casino.gateway.game.messages.common.ums;

import com.bralevo.casino.common.types.game.common.response.GetBalanceHistoryInfo;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class GetBalanceHistoryResponse extends DataResponseMessage<GetBalanceHistoryInfo> {
	
	public static final Integer ID = MessagesEnum.UMSGW_UMS_WALLET_GetBalanceHistoryResponse.getId();

	public GetBalanceHistoryResponse(GetBalanceHistoryInfo res) {
		super(ID, res);
	}
	
	public GetBalanceHistoryResponse() {
		super(ID);
	}
}
