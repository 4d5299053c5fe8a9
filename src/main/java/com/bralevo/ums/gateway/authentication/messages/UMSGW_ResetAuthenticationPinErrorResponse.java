/*
 * Error response for the authentication PIN reset, carrying a ResetAuthenticationPinError payload.
 * Both constructors pass the MessagesEnum ID to DataResponseMessage, and the second also passes
 * the payload.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.ResetAuthenticationPinError;

public class UMSGW_ResetAuthenticationPinErrorResponse extends DataResponseMessage<ResetAuthenticationPinError> {
    private static final long serialVersionUID = 1L;
    
    /**
     * Kept as a primitive int, as in the other error response classes here.
     */
    public static final int ID = MessagesEnum.UMSGW_ResetAuthenticationPinErrorResponse.getId();

    public UMSGW_ResetAuthenticationPinErrorResponse() {
        super(ID);
    }

    public UMSGW_ResetAuthenticationPinErrorResponse(ResetAuthenticationPinError data) {
        super(ID, data);
    }
}
