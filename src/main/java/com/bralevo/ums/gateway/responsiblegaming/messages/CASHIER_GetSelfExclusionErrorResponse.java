/*
 * Response message that carries a GetSelfExclusionError payload, tagged with the id taken from
 * MessagesEnum.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.GetSelfExclusionError;

public class CASHIER_GetSelfExclusionErrorResponse extends DataResponseMessage<GetSelfExclusionError>{

    private static final long serialVersionUID = -8737115692313396888L;

    /**
     * Held as a primitive int, unboxed from getId() when the class loads.
     */
    public static final int ID = MessagesEnum.CASHIER_UMSGetSelfExclusionErrorResponse.getId();

    public CASHIER_GetSelfExclusionErrorResponse() {
		super(ID);
	}
        
    /**
     * Passes ID together with the error object; the no-arg form above passes only ID.
     */
    public CASHIER_GetSelfExclusionErrorResponse(GetSelfExclusionError info) {
        super(ID, info);
    }
    
}
