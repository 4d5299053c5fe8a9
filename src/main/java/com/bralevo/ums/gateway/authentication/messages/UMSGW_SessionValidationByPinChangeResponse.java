/*
 * Response to the PIN-change session validation, carrying a SessionValidationByPinChangeInfo
 * payload. Both constructors pass the MessagesEnum ID to DataResponseMessage, and the second also
 * passes the payload.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.SessionValidationByPinChangeInfo;

public class UMSGW_SessionValidationByPinChangeResponse extends DataResponseMessage<SessionValidationByPinChangeInfo> {
    private static final long serialVersionUID = 1L;
    
    /**
     * Resolved once when the class is initialised.
     */
    public static final Integer ID = MessagesEnum.UMSGW_SessionValidationByPinChangeResponse.getId();

    public UMSGW_SessionValidationByPinChangeResponse() {
        super(ID);
    }

    public UMSGW_SessionValidationByPinChangeResponse(SessionValidationByPinChangeInfo data) {
        super(ID, data);
    }
}
