/*
 * Error reply for the set-player-bet-limits call: a data response carrying
 * SetPlayerBetLimitsGalaxyError under its own enum message id. Both constructors fix that id; only
 * the second supplies the error payload.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.SetPlayerBetLimitsGalaxyError;

public class UMSGW_SetPlayerBetLimitsErrorResponse extends DataResponseMessage<SetPlayerBetLimitsGalaxyError> {
    
    private static final long serialVersionUID = 1L;
    public static final Integer ID = MessagesEnum.UMSGW_SetPlayerBetLimitsErrorResponse.getId();

    public UMSGW_SetPlayerBetLimitsErrorResponse() {
        super(ID);
    }    
    
    public UMSGW_SetPlayerBetLimitsErrorResponse(SetPlayerBetLimitsGalaxyError data) {
        super(ID, data);
    }
}
