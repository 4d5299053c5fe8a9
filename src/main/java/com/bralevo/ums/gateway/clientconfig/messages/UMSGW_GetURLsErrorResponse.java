/*
 * Error response that wraps a GetURLsError payload under the id from MessagesEnum. The
 * one-argument constructor passes the error to DataResponseMessage, and the no-arg constructor
 * passes only the id.
 */
package com.bralevo.ums.gateway.clientconfig.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.clientconfig.GetURLsError;

public class UMSGW_GetURLsErrorResponse extends DataResponseMessage<GetURLsError> {
	
	private static final long serialVersionUID = -159668281057320249L;
	public static final int ID = MessagesEnum.UMSGW_UMSGetURLSErrorResponse.getId();
	
	public UMSGW_GetURLsErrorResponse() {
		super(ID);
	}

	public UMSGW_GetURLsErrorResponse(GetURLsError error) {
		super(ID, error);
	}
}
