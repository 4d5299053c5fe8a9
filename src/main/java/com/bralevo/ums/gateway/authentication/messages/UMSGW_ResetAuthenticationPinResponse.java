/*
 * Successful response to a PIN reset, wrapping a ResetAuthenticationPinInfo payload. The
 * no-argument constructor sets just the MessagesEnum ID, while the other also passes the payload
 * to DataResponseMessage.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.ResetAuthenticationPinInfo;

public class UMSGW_ResetAuthenticationPinResponse extends DataResponseMessage<ResetAuthenticationPinInfo> {
    private static final long serialVersionUID = 1L;
    
    /**
     * Resolved once at class initialisation.
     */
    public static final Integer ID = MessagesEnum.UMSGW_ResetAuthenticationPinResponse.getId();

    public UMSGW_ResetAuthenticationPinResponse() {
        super(ID);
    }

    public UMSGW_ResetAuthenticationPinResponse(ResetAuthenticationPinInfo data) {
        super(ID, data);
    }
}
