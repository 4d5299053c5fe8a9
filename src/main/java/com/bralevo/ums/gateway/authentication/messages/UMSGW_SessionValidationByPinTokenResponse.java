/*
 * Response to PIN-token session validation, wrapping a SessionValidationByPinTokenInfo payload.
 * The MessagesEnum ID goes to DataResponseMessage from both constructors, and the second also adds
 * the payload.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.SessionValidationByPinTokenInfo;

public class UMSGW_SessionValidationByPinTokenResponse extends DataResponseMessage<SessionValidationByPinTokenInfo> {
    private static final long serialVersionUID = 1L;
    
    /**
     * Fixed at class initialisation and shared by all instances.
     */
    public static final Integer ID = MessagesEnum.UMSGW_SessionValidationByPinTokenResponse.getId();

    public UMSGW_SessionValidationByPinTokenResponse() {
        super(ID);
    }

    public UMSGW_SessionValidationByPinTokenResponse(SessionValidationByPinTokenInfo data) {
        super(ID, data);
    }
}
