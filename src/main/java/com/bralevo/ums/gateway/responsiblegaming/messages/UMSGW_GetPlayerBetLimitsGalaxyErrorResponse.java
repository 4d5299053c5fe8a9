/*
 * Error reply for a player bet-limits lookup, carrying a GetPlayerBetLimitsGalaxyError as the
 * payload of a data response with this class's MessagesEnum id. Either constructor may be used.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.GetPlayerBetLimitsGalaxyError;

public class UMSGW_GetPlayerBetLimitsGalaxyErrorResponse extends DataResponseMessage<GetPlayerBetLimitsGalaxyError> {
	private static final long serialVersionUID = 1L;
	/**
	 * Shared by both constructors, so every instance reports this id and not the success reply's.
	 */
	public static final Integer ID = MessagesEnum.UMSGW_GetPlayerBetLimitsGalaxyErrorResponse.getId();

	public UMSGW_GetPlayerBetLimitsGalaxyErrorResponse() {
		super(ID);

	}

	public UMSGW_GetPlayerBetLimitsGalaxyErrorResponse(GetPlayerBetLimitsGalaxyError data) {
		super(ID, data);

	}

}
