/*
 * Response message that wraps an InvokeActionInfo payload under the invoke-action response ID. One
 * constructor passes only the ID to DataResponseMessage, and the other passes the ID and the
 * payload.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.InvokeActionInfo;

public class UMSGW_InvokeActionResponse extends DataResponseMessage<InvokeActionInfo> {
	private static final long serialVersionUID = 6933333499013934378L;
	public static final Integer ID = MessagesEnum.UMSGW_InvokeActionResponse.getId();

	public UMSGW_InvokeActionResponse() {
		super(ID);
	}

	public UMSGW_InvokeActionResponse(InvokeActionInfo response) {
		super(ID, response);
	}
}
