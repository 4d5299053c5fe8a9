/*
 * Wraps a yearly-statistics payload in a data response message tagged with the ID from the shared
 * messages enum. One constructor carries the payload, and the no-argument one sends only the ID.
 */
package com.bralevo.ums.gateway.wallet.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.wallet.response.GetPlayerYearlyStatisticsInfo;

public class UMSGW_GetPlayerYearlyStatisticsResponse extends DataResponseMessage<GetPlayerYearlyStatisticsInfo> {

	private static final long serialVersionUID = 1L;
	
	public static final Integer ID = MessagesEnum.UMSGW_UMS_WALLET_GetPlayerYearlyStatisticsResponse.getId();

	public UMSGW_GetPlayerYearlyStatisticsResponse(GetPlayerYearlyStatisticsInfo responseInfo) {
		super(ID, responseInfo);
	}


	public UMSGW_GetPlayerYearlyStatisticsResponse() {
		super(ID);
	}
}
