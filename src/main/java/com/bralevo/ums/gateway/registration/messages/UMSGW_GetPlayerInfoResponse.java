/*
 * Wraps a GetPlayerInfoInfo payload as the reply to the get-player-info request, tagged with the
 * UMSGW_UMSGetPlayerInfoResponse message id.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.GetPlayerInfoInfo;

public class UMSGW_GetPlayerInfoResponse extends DataResponseMessage<GetPlayerInfoInfo> {
    
    private static final long serialVersionUID = 2468389195857733699L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSGetPlayerInfoResponse.getId();
    
    public UMSGW_GetPlayerInfoResponse(GetPlayerInfoInfo data) {
        super(ID, data);
    }
    
    /**
     * Passes only the id to the superclass; no payload is supplied here.
     */
    public UMSGW_GetPlayerInfoResponse() {
        super(ID);
    }
}
