/*
 * Error reply for starting mobile phone verification that holds a
 * StartMobilePhoneVerificationError payload. Both constructors stamp the MessagesEnum ID, and one
 * of them also sets the payload.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.StartMobilePhoneVerificationError;

public class UMSGW_StartMobilePhoneVerificationErrorResponse extends DataResponseMessage<StartMobilePhoneVerificationError> {

	private static final long serialVersionUID = 1L;
	
	public static final Integer ID = MessagesEnum.UMSGW_UMSStartMobilePhoneVerificationErrorResponse.getId();
    
    public UMSGW_StartMobilePhoneVerificationErrorResponse(StartMobilePhoneVerificationError data) {
        super(ID, data);
    }

    public UMSGW_StartMobilePhoneVerificationErrorResponse() {
        super(ID);
    }
}
