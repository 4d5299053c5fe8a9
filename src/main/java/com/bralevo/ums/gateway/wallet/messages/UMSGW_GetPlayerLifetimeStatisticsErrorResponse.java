/*
 * Error response for the player lifetime statistics query. The GetPlayerLifetimeStatisticsError
 * passed in becomes the data payload, and both constructors hand DataResponseMessage the id read
 * from its MessagesEnum entry at class load.
 */
package com.bralevo.ums.gateway.wallet.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.wallet.response.GetPlayerLifetimeStatisticsError;

public class UMSGW_GetPlayerLifetimeStatisticsErrorResponse extends DataResponseMessage<GetPlayerLifetimeStatisticsError> {

	private static final long serialVersionUID = 1L;
	
	public static final Integer ID = MessagesEnum.UMSGW_UMS_WALLET_GetPlayerLifetimeStatisticsErrorResponse.getId();

	public UMSGW_GetPlayerLifetimeStatisticsErrorResponse(GetPlayerLifetimeStatisticsError getPlayerLifetimeStatisticsError) {
		super(ID, getPlayerLifetimeStatisticsError);
	}
	
	public UMSGW_GetPlayerLifetimeStatisticsErrorResponse() {
		super(ID);		
	}
	
    
}
