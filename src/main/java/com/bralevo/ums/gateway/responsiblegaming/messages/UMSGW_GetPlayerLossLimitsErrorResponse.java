/*
 * Error reply for a player loss-limits lookup. Its payload type is GetPlayerLossLimitsGalaxyError,
 * carried in a data response tagged with this class's MessagesEnum id.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.GetPlayerLossLimitsGalaxyError;

public class UMSGW_GetPlayerLossLimitsErrorResponse extends DataResponseMessage<GetPlayerLossLimitsGalaxyError> {
	private static final long serialVersionUID = 1L;
	/**
	 * The same id is used on every instance, so receivers can tell this error apart from the
	 * loss-limits success reply.
	 */
	public static final Integer ID = MessagesEnum.UMSGW_GetPlayerLossLimitsErrorResponse.getId();

	public UMSGW_GetPlayerLossLimitsErrorResponse() {
		super(ID);

	}

	public UMSGW_GetPlayerLossLimitsErrorResponse(GetPlayerLossLimitsGalaxyError data) {
		super(ID, data);

	}

}
