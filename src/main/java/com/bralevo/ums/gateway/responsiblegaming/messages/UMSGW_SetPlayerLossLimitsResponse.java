/*
 * Success reply for the set-player-loss-limits call, wrapping SetPlayerLossLimitsGalaxyInfo in a
 * data response tagged with its enum message id. Create it empty, or pass the payload to the
 * second constructor.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.SetPlayerLossLimitsGalaxyInfo;

public class UMSGW_SetPlayerLossLimitsResponse extends DataResponseMessage<SetPlayerLossLimitsGalaxyInfo> {
    
    private static final long serialVersionUID = 1L;
    public static final Integer ID = MessagesEnum.UMSGW_SetPlayerLossLimitsResponse.getId();

    public UMSGW_SetPlayerLossLimitsResponse() {
        super(ID);
    }
    
    public UMSGW_SetPlayerLossLimitsResponse(SetPlayerLossLimitsGalaxyInfo data) {
        super(ID, data);
        }
}
