/*
 * Wraps a transaction-total-amounts payload in a data response message tagged with the ID from the
 * shared messages enum. One constructor carries the payload, and the no-argument one sends only
 * the ID.
 */
package com.bralevo.ums.gateway.wallet.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.wallet.response.GetTransactionTotalAmountsInfo;

public class UMSGW_GetTransactionTotalAmountsResponse extends DataResponseMessage<GetTransactionTotalAmountsInfo>{

	private static final long serialVersionUID = -4746496878091115278L;
	
	public static final Integer ID = MessagesEnum.UMSGW_GetTransactionTotalAmountsResponse.getId();
	
	public UMSGW_GetTransactionTotalAmountsResponse(GetTransactionTotalAmountsInfo responseInfo) {
		super(ID, responseInfo);
	}
	
	public UMSGW_GetTransactionTotalAmountsResponse() {
		super(ID);
	}
}
