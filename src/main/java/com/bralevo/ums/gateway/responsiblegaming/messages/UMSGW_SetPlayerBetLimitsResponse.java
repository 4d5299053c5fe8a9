/*
 * Success reply for the set-player-bet-limits call, carrying SetPlayerBetLimitsGalaxyInfo in a
 * data response tagged with its enum message id. The empty constructor fixes only the id; the
 * other also passes the payload.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.SetPlayerBetLimitsGalaxyInfo;

public class UMSGW_SetPlayerBetLimitsResponse extends DataResponseMessage<SetPlayerBetLimitsGalaxyInfo> {
    
    private static final long serialVersionUID = 1L;
    public static final Integer ID = MessagesEnum.UMSGW_SetPlayerBetLimitsResponse.getId();

    public UMSGW_SetPlayerBetLimitsResponse() {
        super(ID);
    }
    
    public UMSGW_SetPlayerBetLimitsResponse(SetPlayerBetLimitsGalaxyInfo data) {
        super(ID, data);
        }
}
