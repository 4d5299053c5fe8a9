/*
 * Error response for the golden-chips balances query, carrying a GetGoldenChipsBalancesError as
 * its data. Its id comes from a MessagesEnum entry and both constructors pass it to
 * DataResponseMessage.
 */
package com.bralevo.ums.gateway.wallet.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.wallet.response.GetGoldenChipsBalancesError;

public class UMSGW_GetGoldenChipsBalancesErrorResponse extends DataResponseMessage<GetGoldenChipsBalancesError> {

	private static final long serialVersionUID = -8633201956289571451L;
	
	public static final Integer ID = MessagesEnum.UMSGW_UMS_WALLET_GetGoldenChipsBalancesErrorResponse.getId();

	public UMSGW_GetGoldenChipsBalancesErrorResponse(GetGoldenChipsBalancesError getGoldenChipsBalancesError) {
		super(ID, getGoldenChipsBalancesError);
	}
	
	public UMSGW_GetGoldenChipsBalancesErrorResponse() {
		super(ID);		
	}	
}
