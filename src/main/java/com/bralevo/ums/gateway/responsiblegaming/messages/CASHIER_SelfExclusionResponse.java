/*
 * Response message that carries a SelfExclusionInfo payload under the id taken from MessagesEnum.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.SelfExclusionInfo;

public class CASHIER_SelfExclusionResponse extends DataResponseMessage<SelfExclusionInfo> {

    private static final long serialVersionUID = -140478435665849244L;

    public static final Integer ID = MessagesEnum.CASHIER_UMSSelfExclusionResponse.getId();
    
    public CASHIER_SelfExclusionResponse() {
        super(ID);
    }
    
    /**
     * Passes ID with the info object to DataResponseMessage; the no-arg form above passes only ID.
     */
    public CASHIER_SelfExclusionResponse(SelfExclusionInfo info) {
        super(ID, info);
    }

}
