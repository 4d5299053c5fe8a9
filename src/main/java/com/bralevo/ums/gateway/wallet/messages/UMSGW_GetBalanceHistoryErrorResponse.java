/*
 * Error response for a balance-history query. The GetBalanceHistoryError goes to
 * DataResponseMessage as payload together with the id read from MessagesEnum, and the no-argument
 * constructor sends the id alone.
 */
package com.bralevo.ums.gateway.wallet.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.wallet.response.GetBalanceHistoryError;

public class UMSGW_GetBalanceHistoryErrorResponse extends DataResponseMessage<GetBalanceHistoryError> {

	private static final long serialVersionUID = -7410390585586585867L;
	public static final Integer ID = MessagesEnum.UMSGW_UMS_WALLET_GetBalanceHistoryErrorResponse.getId();	
	
	public UMSGW_GetBalanceHistoryErrorResponse(GetBalanceHistoryError error) {
		super(ID, error);
	}
	
	public UMSGW_GetBalanceHistoryErrorResponse() {
		super(ID);		
	}
}
