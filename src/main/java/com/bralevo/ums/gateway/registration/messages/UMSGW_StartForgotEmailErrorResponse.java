/*
 * Error reply for starting forgot-email recovery that holds a StartForgotEmailError payload. It is
 * stamped with its MessagesEnum ID whether or not the payload is given.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.StartForgotEmailError;

public class UMSGW_StartForgotEmailErrorResponse extends DataResponseMessage<StartForgotEmailError> {

	private static final long serialVersionUID = 1L;
	
	public static final Integer ID = MessagesEnum.UMSGW_UMSStartForgotEmailErrorResponse.getId();

    public UMSGW_StartForgotEmailErrorResponse(StartForgotEmailError data) {
        super(ID, data);
    }

    public UMSGW_StartForgotEmailErrorResponse() {
        super(ID);
    }

}
