/*
 * Error response for the buy-bonus wallet call. It holds a BuyBonusError payload and tags each
 * instance with the id read from its MessagesEnum entry when the class is loaded.
 */
package com.bralevo.ums.gateway.wallet.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.wallet.response.BuyBonusError;

public class UMSGW_BuyBonusErrorResponse extends DataResponseMessage<BuyBonusError> {

	private static final long serialVersionUID = 1L;
	
	public static final Integer ID = MessagesEnum.UMSGW_UMS_WALLET_BuyBonusErrorResponse.getId();	

	public UMSGW_BuyBonusErrorResponse(BuyBonusError buyBonusError) {
		super(ID, buyBonusError);
	}
	
	/**
	 * Sends the id alone, with no error payload.
	 */
	public UMSGW_BuyBonusErrorResponse() {
		super(ID);
	}
}
