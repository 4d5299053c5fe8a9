/*
 * Carries a transaction-total-amounts error payload as a data response message. The ID is read
 * once from the shared messages enum when the class loads. Both constructors pass that ID to the
 * superclass, and only one of them attaches the error details.
 */
package com.bralevo.ums.gateway.wallet.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.wallet.response.GetTransactionTotalAmountsError;

public class UMSGW_GetTransactionTotalAmountsErrorResponse  extends DataResponseMessage<GetTransactionTotalAmountsError>{

	
	private static final long serialVersionUID = -7410390585586585868L;
	public static final Integer ID = MessagesEnum.UMSGW_GetTransactionTotalAmountsErrorResponse.getId();
	
	public UMSGW_GetTransactionTotalAmountsErrorResponse(GetTransactionTotalAmountsError responseInfo) {
		super(ID, responseInfo);
	}
	
	public UMSGW_GetTransactionTotalAmountsErrorResponse() {
		super(ID);
	}
}
