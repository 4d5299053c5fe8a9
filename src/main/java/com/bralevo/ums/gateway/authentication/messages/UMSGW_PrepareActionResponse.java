/*
 * Response message whose payload is a PrepareActionInfo. Both constructors pass the MessagesEnum
 * ID to DataResponseMessage, and the second also passes the payload.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.PrepareActionInfo;

public class UMSGW_PrepareActionResponse extends DataResponseMessage<PrepareActionInfo> {
    private static final long serialVersionUID = 6933333499013934378L;
    
    /**
     * Looked up once at class initialisation and shared by all instances.
     */
    public static final Integer ID = MessagesEnum.UMSGW_PrepareActionResponse.getId();
    
    public UMSGW_PrepareActionResponse() {
        super(ID);
    }

    public UMSGW_PrepareActionResponse(PrepareActionInfo data) {
        super(ID, data);
    }
}
