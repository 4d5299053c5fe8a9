/*
 * Success response for the balance-history query, wrapping a GetBalanceHistoryInfo payload. Each
 * constructor passes the id fetched from MessagesEnum when the class is loaded, and only the
 * one-argument form supplies data.
 */
package com.bralevo.ums.gateway.wallet.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.wallet.response.GetBalanceHistoryInfo;

public class UMSGW_GetBalanceHistoryResponse extends DataResponseMessage<GetBalanceHistoryInfo>{

	private static final long serialVersionUID = -4746496878091115277L;
	public static final Integer ID = MessagesEnum.UMSGW_UMS_WALLET_GetBalanceHistoryResponse.getId();		
	
	public UMSGW_GetBalanceHistoryResponse(GetBalanceHistoryInfo balanceHistoryInfo) {
		super(ID, balanceHistoryInfo);
	}
	
	public UMSGW_GetBalanceHistoryResponse() {
		super(ID);		
	}
}
