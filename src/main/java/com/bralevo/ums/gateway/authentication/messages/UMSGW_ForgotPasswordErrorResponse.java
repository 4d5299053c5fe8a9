/*
 * Error reply for a forgot-password request, holding a ForgotPasswordError payload under the id
 * read from MessagesEnum. Both constructors pass that id to DataResponseMessage, and one also
 * passes the error.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.ForgotPasswordError;

public class UMSGW_ForgotPasswordErrorResponse extends DataResponseMessage<ForgotPasswordError> {
	private static final long serialVersionUID = 1152045669224996900L;
	public static final int ID = MessagesEnum.UMSGW_UMSForgotPasswordErrorResponse.getId();

	public UMSGW_ForgotPasswordErrorResponse() {
		super(ID);
	}
	
	public UMSGW_ForgotPasswordErrorResponse(ForgotPasswordError data) {
		super(ID, data);
	}

	
	
	
}
