/*
 * Response message that carries a PlayerLimitsError payload under the id MessagesEnum gives for
 * the get-player-limits error response.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.PlayerLimitsError;

public class CASHIER_PlayerLimitsInfoErrorResponse extends DataResponseMessage<PlayerLimitsError>{

    private static final long serialVersionUID = -5005572161635923033L;

    public static final Integer ID = MessagesEnum.CASHIER_UMSGetPlayerLimitsErrorResponse.getId();

    public CASHIER_PlayerLimitsInfoErrorResponse() {
        super(ID);
    }
        
    /**
     * Passes ID together with the error object; the no-arg form above passes only ID.
     */
    public CASHIER_PlayerLimitsInfoErrorResponse(PlayerLimitsError info) {
        super(ID, info);
    }
    
}
