/*
 * Response message that carries a GetSelfExclusionInfo payload under the id taken from
 * MessagesEnum.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.GetSelfExclusionInfo;

public class CASHIER_GetSelfExclusionResponse extends DataResponseMessage<GetSelfExclusionInfo> {

    private static final long serialVersionUID = 5623162901258751630L;

    public static final Integer ID = MessagesEnum.CASHIER_UMSGetSelfExclusionResponse.getId();
    
    public CASHIER_GetSelfExclusionResponse() {
        super(ID);
    }
    
    /**
     * Passes ID with the info object to DataResponseMessage; the no-arg form above passes only ID.
     */
    public CASHIER_GetSelfExclusionResponse(GetSelfExclusionInfo info) {
        super(ID, info);
    }
}
