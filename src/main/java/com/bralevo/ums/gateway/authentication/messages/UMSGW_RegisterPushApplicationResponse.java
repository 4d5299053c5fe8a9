/*
 * Success response for push-application registration, carrying a RegisterPushApplicationInfo
 * payload. The MessagesEnum ID is passed to DataResponseMessage by both constructors, and the
 * second also passes the payload.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.RegisterPushApplicationInfo;

public class UMSGW_RegisterPushApplicationResponse extends DataResponseMessage<RegisterPushApplicationInfo> {
    private static final long serialVersionUID = -1204665620166014114L;
    
    /**
     * Shared by every instance, with the MessagesEnum lookup done once at class initialisation.
     */
    public static final Integer ID = MessagesEnum.UMSGW_RegisterPushApplicationResponse.getId();

    public UMSGW_RegisterPushApplicationResponse() {
        super(ID);
    }

    public UMSGW_RegisterPushApplicationResponse(RegisterPushApplicationInfo data) {
        super(ID, data);
    }
}
