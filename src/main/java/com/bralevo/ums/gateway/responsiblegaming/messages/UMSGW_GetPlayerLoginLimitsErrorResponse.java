/*
 * Error reply for a player login-limits lookup, holding a GetPlayerLoginLimitsError as the payload
 * of a data response tagged with this class's MessagesEnum id, set through either constructor.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.GetPlayerLoginLimitsError;

public class UMSGW_GetPlayerLoginLimitsErrorResponse extends DataResponseMessage<GetPlayerLoginLimitsError> {
	private static final long serialVersionUID = 1L;
	/**
	 * This one id is used by every instance, which keeps login-limit errors distinct from the
	 * success reply.
	 */
	public static final Integer ID = MessagesEnum.UMSGW_GetPlayerLoginLimitsErrorResponse.getId();

	public UMSGW_GetPlayerLoginLimitsErrorResponse() {
		super(ID);

	}

	public UMSGW_GetPlayerLoginLimitsErrorResponse(GetPlayerLoginLimitsError data) {
		super(ID, data);

	}

}
