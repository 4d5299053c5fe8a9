/*
 * Success response for golden-chips balances, holding a GetGoldenChipsBalancesInfo payload under
 * the id resolved from MessagesEnum. The no-argument constructor sets the id and leaves out the
 * payload.
 */
package com.bralevo.ums.gateway.wallet.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.wallet.response.GetGoldenChipsBalancesInfo;

public class UMSGW_GetGoldenChipsBalancesResponse extends DataResponseMessage<GetGoldenChipsBalancesInfo> {

	private static final long serialVersionUID = -4746496878091115272L;
	
	public static final Integer ID = MessagesEnum.UMSGW_UMS_WALLET_GetGoldenChipsBalancesResponse.getId();		
	
	public UMSGW_GetGoldenChipsBalancesResponse(GetGoldenChipsBalancesInfo getGoldenChipsBalancesInfo) {
		super(ID, getGoldenChipsBalancesInfo);
	}
	
	public UMSGW_GetGoldenChipsBalancesResponse() {
		super(ID);		
	}
}
