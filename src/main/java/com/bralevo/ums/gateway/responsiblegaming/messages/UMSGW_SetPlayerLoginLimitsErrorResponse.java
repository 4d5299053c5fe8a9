/*
 * Error reply for the set-player-login-limits call: a data response carrying
 * SetPlayerLoginLimitsError, tagged with its enum message id. Only the one-argument constructor
 * supplies the error payload.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.SetPlayerLoginLimitsError;

public class UMSGW_SetPlayerLoginLimitsErrorResponse extends DataResponseMessage<SetPlayerLoginLimitsError> {
    
    private static final long serialVersionUID = 1L;
    public static final Integer ID = MessagesEnum.UMSGW_SetPlayerLoginLimitsErrorResponse.getId();

    public UMSGW_SetPlayerLoginLimitsErrorResponse() {
        super(ID);
    }    
    
    public UMSGW_SetPlayerLoginLimitsErrorResponse(SetPlayerLoginLimitsError data) {
        super(ID, data);
    }
}
