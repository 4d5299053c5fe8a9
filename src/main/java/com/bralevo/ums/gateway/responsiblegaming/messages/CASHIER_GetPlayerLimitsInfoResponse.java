/*
 * Response message that carries a GetPlayerLimitsInfoInfo payload under the id taken from
 * MessagesEnum.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.GetPlayerLimitsInfoInfo;

public class CASHIER_GetPlayerLimitsInfoResponse extends DataResponseMessage<GetPlayerLimitsInfoInfo> {

    private static final long serialVersionUID = 4325638122958242474L;
    public static final Integer ID = MessagesEnum.CASHIER_UMSGetPlayerLimitsInfoResponse.getId();
    
    /**
     * Passes ID with the info object to DataResponseMessage; the no-arg form passes only ID.
     */
    public CASHIER_GetPlayerLimitsInfoResponse(GetPlayerLimitsInfoInfo info) {
        super(ID, info);
    }
    
    public CASHIER_GetPlayerLimitsInfoResponse() {
        super(ID);
    }

}
