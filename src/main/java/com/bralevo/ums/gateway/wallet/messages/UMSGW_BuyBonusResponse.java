/*
 * Success response for the buy-bonus call, carrying a BuyBonusInfo payload under the id taken from
 * its MessagesEnum entry. The no-argument constructor sets the id without a payload.
 */
package com.bralevo.ums.gateway.wallet.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.wallet.response.BuyBonusInfo;

public class UMSGW_BuyBonusResponse extends DataResponseMessage<BuyBonusInfo>{

	private static final long serialVersionUID = 1L;
	
	public static final Integer ID = MessagesEnum.UMSGW_UMS_WALLET_BuyBonusResponse.getId();
	
	public UMSGW_BuyBonusResponse(BuyBonusInfo userWallet) {
		super(ID, userWallet);
	}
	
	public UMSGW_BuyBonusResponse() {
		super(ID);		
	}
}
