/*
 * Error response for an invoke-action request, wrapping an InvokeActionError under its
 * MessagesEnum ID. The no-arg constructor gives DataResponseMessage only the ID, and the other
 * gives the ID and the error.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.InvokeActionError;

public class UMSGW_InvokeActionErrorResponse extends DataResponseMessage<InvokeActionError> {
	private static final long serialVersionUID = 1L;
	public static final int ID = MessagesEnum.UMSGW_InvokeActionErrorResponse.getId();

	public UMSGW_InvokeActionErrorResponse() {
		super(ID);
	}

	public UMSGW_InvokeActionErrorResponse(InvokeActionError err) {
		super(ID, err);
	}
}
