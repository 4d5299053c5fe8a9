/*
 * Error reply for the set-player-product-limits call: a data response carrying
 * SetPlayerProductLimitsError under its own enum message id. Both constructors pass that id
 * upward; only the second also passes the payload, which may be null.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.SetPlayerProductLimitsError;

/**
 * UMS SetPlayerProductLimits Error Response
 */
public class UMSGW_SetPlayerProductLimitsErrorResponse extends DataResponseMessage<SetPlayerProductLimitsError> {
    private static final long serialVersionUID = 1L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSSetPlayerProductLimitsErrorResponse.getId();

    public UMSGW_SetPlayerProductLimitsErrorResponse() {
        super(ID);
    }

    public UMSGW_SetPlayerProductLimitsErrorResponse(SetPlayerProductLimitsError data) {
        super(ID, data);
    }
}
