/*
 * Error reply for a forgot-username request, carrying a ForgotUsernameError payload under the
 * enum-derived id. The no-argument constructor omits the error, and the other passes it to
 * DataResponseMessage.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.ForgotUsernameError;

public class UMSGW_ForgotUsernameErrorResponse extends DataResponseMessage<ForgotUsernameError> {

	private static final long serialVersionUID = 1152045669224996901L;
	public static final int ID = MessagesEnum.UMSGW_UMSForgotUsernameErrorResponse.getId();
	
	public UMSGW_ForgotUsernameErrorResponse() {
		super(ID);
	}
	
	public UMSGW_ForgotUsernameErrorResponse(ForgotUsernameError error) {
		super(ID, error);
	}


}
