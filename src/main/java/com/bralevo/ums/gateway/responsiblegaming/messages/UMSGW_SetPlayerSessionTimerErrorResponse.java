/*
 * Error response message whose data is a SetPlayerSessionTimerGalaxyError, identified by its own
 * MessagesEnum entry.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.SetPlayerSessionTimerGalaxyError;

public class UMSGW_SetPlayerSessionTimerErrorResponse extends DataResponseMessage<SetPlayerSessionTimerGalaxyError> {
	
	private static final long serialVersionUID = 1L;
	public static final Integer ID = MessagesEnum.UMSGW_SetPlayerSessionTimerErrorResponse.getId();
	
	public UMSGW_SetPlayerSessionTimerErrorResponse() {
		super(ID);
	}
	
	/**
	 * Builds the response with the error object already attached, whereas the other constructor
	 * passes only the id.
	 */
	public UMSGW_SetPlayerSessionTimerErrorResponse(SetPlayerSessionTimerGalaxyError errorDataTypes) {
		super(ID, errorDataTypes);
	}
	
}
