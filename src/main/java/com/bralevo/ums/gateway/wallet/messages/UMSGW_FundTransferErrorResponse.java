/*
 * Error response for a fund transfer. The FundTransferError given to the constructor becomes the
 * data payload, and both constructors tag the message with the id resolved once from MessagesEnum
 * at class load.
 */
package com.bralevo.ums.gateway.wallet.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.wallet.response.FundTransferError;

public class UMSGW_FundTransferErrorResponse extends DataResponseMessage<FundTransferError> {

	private static final long serialVersionUID = -9103339558674758931L;
	
	public static final Integer ID = MessagesEnum.UMSGW_UMS_WALLET_FundTransferErrorResponse.getId();

	public UMSGW_FundTransferErrorResponse(FundTransferError error) {
		super(ID, error);
	}

	public UMSGW_FundTransferErrorResponse() {
		super(ID);
	}	
}
