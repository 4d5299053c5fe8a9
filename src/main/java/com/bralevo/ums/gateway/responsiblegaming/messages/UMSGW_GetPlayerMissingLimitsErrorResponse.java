/*
 * Error reply for a missing-limits lookup, wrapping a GetPlayerMissingLimitsError in a data
 * response tagged with this class's MessagesEnum id. Either constructor may be used.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.GetPlayerMissingLimitsError;

public class UMSGW_GetPlayerMissingLimitsErrorResponse extends DataResponseMessage<GetPlayerMissingLimitsError> {
	private static final long serialVersionUID = 1L;
	/**
	 * Shared by both constructors, so every instance of this error message carries the same id.
	 */
	public static final Integer ID = MessagesEnum.UMSGW_GetPlayerMissingLimitsErrorResponse.getId();

	public UMSGW_GetPlayerMissingLimitsErrorResponse() {
		super(ID);

	}

	public UMSGW_GetPlayerMissingLimitsErrorResponse(GetPlayerMissingLimitsError data) {
		super(ID, data);

	}

}
