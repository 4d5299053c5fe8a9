/*
 * Error reply for a panic-button configuration lookup, holding a GetPanicButtonConfigurationError
 * as the payload of a data response with this class's MessagesEnum id. The error can be passed at
 * construction or left out.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.GetPanicButtonConfigurationError;

public class UMSGW_GetPanicButtonConfigurationErrorResponse extends DataResponseMessage<GetPanicButtonConfigurationError> {
	private static final long serialVersionUID = 1L;
	/**
	 * Both constructors hand this one id to the parent, which keeps this error distinct from the
	 * success reply's id.
	 */
	public static final Integer ID = MessagesEnum.UMSGW_GetPanicButtonConfigurationErrorResponse.getId();

	public UMSGW_GetPanicButtonConfigurationErrorResponse() {
		super(ID);
	}

	public UMSGW_GetPanicButtonConfigurationErrorResponse(GetPanicButtonConfigurationError error) {
		super(ID, error);
	}

}
