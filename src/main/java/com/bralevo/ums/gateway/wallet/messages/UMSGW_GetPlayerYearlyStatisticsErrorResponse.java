/*
 * Carries a yearly-statistics error payload as a data response message. The ID is read once from
 * the shared messages enum when the class loads. Both constructors pass that ID to the superclass,
 * and only one of them attaches the error details.
 */
package com.bralevo.ums.gateway.wallet.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.wallet.response.GetPlayerYearlyStatisticsError;

public class UMSGW_GetPlayerYearlyStatisticsErrorResponse extends DataResponseMessage<GetPlayerYearlyStatisticsError> {

	private static final long serialVersionUID = 1L;
	
	public static final Integer ID = MessagesEnum.UMSGW_UMS_WALLET_GetPlayerYearlyStatisticsErrorResponse.getId();

	public UMSGW_GetPlayerYearlyStatisticsErrorResponse(GetPlayerYearlyStatisticsError responseInfo) {
		super(ID, responseInfo);
	}


	public UMSGW_GetPlayerYearlyStatisticsErrorResponse() {
		super(ID);
	}
}
