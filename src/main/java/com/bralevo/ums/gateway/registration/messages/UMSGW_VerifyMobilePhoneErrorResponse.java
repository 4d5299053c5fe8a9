/*
 * Response message that carries a VerifyMobilePhoneError as its payload, tagged with the id taken
 * from MessagesEnum.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.VerifyMobilePhoneError;

public class UMSGW_VerifyMobilePhoneErrorResponse extends DataResponseMessage<VerifyMobilePhoneError> {

    private static final long serialVersionUID = 1L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSVerifyMobilePhoneErrorResponse.getId();

    /**
     * Passes ID together with the error object to DataResponseMessage; the no-arg form below
     * passes only ID.
     */
    public UMSGW_VerifyMobilePhoneErrorResponse(VerifyMobilePhoneError verifyMobilePhoneError) {
        super(ID, verifyMobilePhoneError);
    }

    public UMSGW_VerifyMobilePhoneErrorResponse() {
        super(ID);
    }

}
