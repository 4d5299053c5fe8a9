/*
 * Error response for a waiting-messages request, wrapping a GetWaitingMessagesError under its
 * MessagesEnum ID. The no-arg constructor passes only the ID to DataResponseMessage, and the other
 * passes the ID and the error.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.GetWaitingMessagesError;

public class UMSGW_GetWaitingMessagesErrorResponse extends DataResponseMessage<GetWaitingMessagesError> {
	private static final long serialVersionUID = -8486545661851985606L;
	public static final int ID = MessagesEnum.UMSGW_UMSGetWaitingMessagesErrorResponse.getId();

	public UMSGW_GetWaitingMessagesErrorResponse() {
		super(ID);
	}

	public UMSGW_GetWaitingMessagesErrorResponse(GetWaitingMessagesError err) {
		super(ID, err);
	}
}
