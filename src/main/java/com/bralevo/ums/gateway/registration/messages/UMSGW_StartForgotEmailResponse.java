/*
 * Success reply for starting forgot-email recovery that holds a StartForgotEmailInfo payload. The
 * payload is given at construction or left out, with the MessagesEnum ID set either way.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.StartForgotEmailInfo;

public class UMSGW_StartForgotEmailResponse extends DataResponseMessage<StartForgotEmailInfo> {

	private static final long serialVersionUID = 1L;
	
	public static final Integer ID = MessagesEnum.UMSGW_UMSStartForgotEmailResponse.getId();

    public UMSGW_StartForgotEmailResponse(StartForgotEmailInfo data) {
        super(ID, data);
    }

    public UMSGW_StartForgotEmailResponse() {
        super(ID);
    }

}
