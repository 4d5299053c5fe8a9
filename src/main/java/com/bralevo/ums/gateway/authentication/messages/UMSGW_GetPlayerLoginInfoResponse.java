/*
 * Response message that wraps a GetPlayerLoginInfoInfo payload under the login-info response ID.
 * The no-arg constructor passes only the ID to DataResponseMessage, and the other constructor
 * passes the ID together with the payload.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.GetPlayerLoginInfoInfo;

public class UMSGW_GetPlayerLoginInfoResponse extends DataResponseMessage<GetPlayerLoginInfoInfo> {
	private static final long serialVersionUID = 6933333499013934377L;
	public static final Integer ID = MessagesEnum.UMSGW_UMSGetPlayerLoginInfoResponse.getId();

	public UMSGW_GetPlayerLoginInfoResponse() {
		super(ID);
	}

	public UMSGW_GetPlayerLoginInfoResponse(GetPlayerLoginInfoInfo response) {
		super(ID, response);
	}
}
