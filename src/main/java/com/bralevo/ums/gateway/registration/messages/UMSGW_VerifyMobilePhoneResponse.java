/*
 * Response message that carries a VerifyMobilePhoneInfo payload under the id taken from
 * MessagesEnum.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.VerifyMobilePhoneInfo;

public class UMSGW_VerifyMobilePhoneResponse extends DataResponseMessage<VerifyMobilePhoneInfo> {

    private static final long serialVersionUID = 1L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSVerifyMobilePhoneResponse.getId();

    /**
     * Passes ID with the info object to DataResponseMessage; the no-arg form passes only ID.
     */
    public UMSGW_VerifyMobilePhoneResponse(VerifyMobilePhoneInfo verifyMobilePhoneInfo) {
        super(ID, verifyMobilePhoneInfo);
    }

    public UMSGW_VerifyMobilePhoneResponse() {
        super(ID);
    }
}
