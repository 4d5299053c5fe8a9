/*
 * Success response for a fund transfer, wrapping a FundTransferInfo as data and carrying the id
 * from its MessagesEnum entry. The no-argument form omits the payload.
 */
package com.bralevo.ums.gateway.wallet.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.wallet.response.FundTransferInfo;

public class UMSGW_FundTransferResponse extends DataResponseMessage<FundTransferInfo>{

	private static final long serialVersionUID = 1L;

	public static final Integer ID = MessagesEnum.UMSGW_UMS_WALLET_FundTransferResponse.getId();
	
	public UMSGW_FundTransferResponse(FundTransferInfo fundTransferResponse) {
		super(ID, fundTransferResponse);
	}
	
	public UMSGW_FundTransferResponse() {
		super(ID);		
	}
}
