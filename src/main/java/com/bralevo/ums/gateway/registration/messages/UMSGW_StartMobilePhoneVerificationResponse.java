/*
 * Success reply for starting mobile phone verification that holds a
 * StartMobilePhoneVerificationInfo payload. The payload is given at construction or left out, and
 * the MessagesEnum ID is stamped in both cases.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.StartMobilePhoneVerificationInfo;

public class UMSGW_StartMobilePhoneVerificationResponse extends DataResponseMessage<StartMobilePhoneVerificationInfo> {

	private static final long serialVersionUID = 1L;
	
	public static final Integer ID = MessagesEnum.UMSGW_UMSStartMobilePhoneVerificationResponse.getId();

    public UMSGW_StartMobilePhoneVerificationResponse(StartMobilePhoneVerificationInfo data) {
        super(ID, data);
    }

    public UMSGW_StartMobilePhoneVerificationResponse() {
        super(ID);
    }

}
