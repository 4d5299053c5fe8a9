/*
 * Carries an internal-fund-transfer error payload as a data response message. The ID is read once
 * from the shared messages enum. Both constructors pass it to the superclass, and only one
 * attaches the error details.
 */
package com.bralevo.ums.gateway.wallet.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.wallet.response.InternalFundTransferError;

public class UMSGW_InternalFundTransferErrorResponse extends DataResponseMessage<InternalFundTransferError>{

	private static final long serialVersionUID = -8633201956289571451L;
	public static final Integer ID = MessagesEnum.UMSGW_UMS_WALLET_InternalFundTransferErrorResponse.getId();
	
	public UMSGW_InternalFundTransferErrorResponse(InternalFundTransferError responseInfo) {
		super(ID, responseInfo);
	}
	
	public UMSGW_InternalFundTransferErrorResponse() {
		super(ID);
	}
}
