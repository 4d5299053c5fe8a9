/*
 * Error reply for the player information lookup. It wraps a GetPlayerInfoError payload under its
 * MessagesEnum id.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.GetPlayerInfoError;

public class UMSGW_GetPlayerInfoErrorResponse extends DataResponseMessage<GetPlayerInfoError> {

	private static final long serialVersionUID = -4126495124345304415L;

	/**
	 * This is taken from the UMSGW_UMSGetPlayerInfoErrorResponse constant, whose name differs from
	 * the class name, and is used by both constructors.
	 */
	public static final Integer ID = MessagesEnum.UMSGW_UMSGetPlayerInfoErrorResponse.getId();

	public UMSGW_GetPlayerInfoErrorResponse(GetPlayerInfoError data) {
		super(ID, data);
	}

	public UMSGW_GetPlayerInfoErrorResponse() {
		super(ID);
	}
}
