/*
 * Wraps a lifetime-statistics payload in a data response message. The ID is read from the shared
 * messages enum when the class loads. One constructor carries the payload, and the other sends
 * only the ID.
 */
package com.bralevo.ums.gateway.wallet.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.wallet.response.GetPlayerLifetimeStatisticsInfo;

public class UMSGW_GetPlayerLifetimeStatisticsResponse extends DataResponseMessage<GetPlayerLifetimeStatisticsInfo> {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Resolved once per class load, so every instance of this response reports the same ID.
	 */
	public static final Integer ID = MessagesEnum.UMSGW_UMS_WALLET_GetPlayerLifetimeStatisticsResponse.getId();

	public UMSGW_GetPlayerLifetimeStatisticsResponse(GetPlayerLifetimeStatisticsInfo responseInfo) {
		super(ID, responseInfo);
	}


	public UMSGW_GetPlayerLifetimeStatisticsResponse() {
		super(ID);
	}
}
