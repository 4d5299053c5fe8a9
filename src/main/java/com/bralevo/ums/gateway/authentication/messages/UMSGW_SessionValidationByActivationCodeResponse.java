/*
 * Response to activation-code session validation, carrying a SessionValidationByActivationCodeInfo
 * payload. Both constructors give DataResponseMessage the MessagesEnum ID, and the second also
 * gives the payload.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.SessionValidationByActivationCodeInfo;

public class UMSGW_SessionValidationByActivationCodeResponse extends DataResponseMessage<SessionValidationByActivationCodeInfo> {
    private static final long serialVersionUID = 1L;
    
    /**
     * As in the request, the enum constant name includes a UMS prefix absent from the class name.
     */
    public static final Integer ID = MessagesEnum.UMSGW_UMSSessionValidationByActivationCodeResponse.getId();

    public UMSGW_SessionValidationByActivationCodeResponse() {
        super(ID);
    }

    public UMSGW_SessionValidationByActivationCodeResponse(SessionValidationByActivationCodeInfo data) {
        super(ID, data);
    }
}
