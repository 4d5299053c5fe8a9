/*
 * Success reply for loss limits: it holds a GetPlayerLossLimitsGalaxyInfo as the data of a
 * response with this class's MessagesEnum id, given at construction or left empty.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.GetPlayerLossLimitsGalaxyInfo;

public class UMSGW_GetPlayerLossLimitsResponse extends DataResponseMessage<GetPlayerLossLimitsGalaxyInfo> {
	private static final long serialVersionUID = 1L;
	/**
	 * Read once at class load; both constructors hand it to the parent.
	 */
	public static final Integer ID = MessagesEnum.UMSGW_GetPlayerLossLimitsResponse.getId();

	public UMSGW_GetPlayerLossLimitsResponse() {
		super(ID);
	}

	public UMSGW_GetPlayerLossLimitsResponse(GetPlayerLossLimitsGalaxyInfo data) {
		super(ID, data);
	}

}
