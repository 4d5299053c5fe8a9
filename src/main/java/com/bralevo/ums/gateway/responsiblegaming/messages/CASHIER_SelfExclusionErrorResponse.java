/*
 * Response message that carries a SelfExclusionError payload, tagged with the id taken from
 * MessagesEnum.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.SelfExclusionError;

public class CASHIER_SelfExclusionErrorResponse extends DataResponseMessage<SelfExclusionError>{

    private static final long serialVersionUID = -528076482079429151L;

    /**
     * Held as a primitive int, unboxed from getId() when the class loads.
     */
    public static final int ID = MessagesEnum.CASHIER_UMSSelfExclusionErrorResponse.getId();

    public CASHIER_SelfExclusionErrorResponse() {
		super(ID);
	}
        
    /**
     * Passes ID together with the error object; the no-arg form above passes only ID.
     */
    public CASHIER_SelfExclusionErrorResponse(SelfExclusionError info) {
        super(ID, info);
    }
    
}
