/*
 * Success reply for bet limits: it holds a GetPlayerBetLimitsGalaxyInfo as the data of a response
 * tagged with this class's MessagesEnum id, either given at construction or left empty.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.GetPlayerBetLimitsGalaxyInfo;

public class UMSGW_GetPlayerBetLimitsGalaxyResponse extends DataResponseMessage<GetPlayerBetLimitsGalaxyInfo> {
	private static final long serialVersionUID = 1L;
	/**
	 * Read at class load and used by both constructors, so the id is the same on every instance.
	 */
	public static final Integer ID = MessagesEnum.UMSGW_GetPlayerBetLimitsGalaxyResponse.getId();

	public UMSGW_GetPlayerBetLimitsGalaxyResponse() {
		super(ID);
	}

	public UMSGW_GetPlayerBetLimitsGalaxyResponse(GetPlayerBetLimitsGalaxyInfo data) {
		super(ID, data);
	}

}
