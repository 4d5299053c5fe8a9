/*
 * Error reply for the set-player-loss-limits call: a data response with
 * SetPlayerLossLimitsGalaxyError and its own enum message id. The empty constructor fixes only the
 * id; the other also passes the error payload.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.SetPlayerLossLimitsGalaxyError;

public class UMSGW_SetPlayerLossLimitsErrorResponse extends DataResponseMessage<SetPlayerLossLimitsGalaxyError> {
    
    private static final long serialVersionUID = 1L;
    public static final Integer ID = MessagesEnum.UMSGW_SetPlayerLossLimitsErrorResponse.getId();

    public UMSGW_SetPlayerLossLimitsErrorResponse() {
        super(ID);
    }    
    
    public UMSGW_SetPlayerLossLimitsErrorResponse(SetPlayerLossLimitsGalaxyError data) {
        super(ID, data);
    }
}
