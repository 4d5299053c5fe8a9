/*
 * Success reply for the set-player-login-limits call, carrying SetPlayerLoginLimitsInfo in a data
 * response under its enum message id. The second constructor supplies the payload directly.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.SetPlayerLoginLimitsInfo;

public class UMSGW_SetPlayerLoginLimitsResponse extends DataResponseMessage<SetPlayerLoginLimitsInfo> {
    
    private static final long serialVersionUID = 1L;
    public static final Integer ID = MessagesEnum.UMSGW_SetPlayerLoginLimitsResponse.getId();

    public UMSGW_SetPlayerLoginLimitsResponse() {
        super(ID);
    }
    
    public UMSGW_SetPlayerLoginLimitsResponse(SetPlayerLoginLimitsInfo data) {
        super(ID, data);
    }
}
