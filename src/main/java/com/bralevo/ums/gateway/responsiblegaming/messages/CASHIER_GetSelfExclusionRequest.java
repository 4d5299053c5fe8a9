/*
 * Request message asking for a player's self-exclusion state; it declares no data fields, so it
 * adds only its MessagesEnum id to the correlation-id HTTP superclass.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.http.AbstractCorrelationIdHttpRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.IGetSelfExclusionRequest;

public class CASHIER_GetSelfExclusionRequest extends AbstractCorrelationIdHttpRequest implements IGetSelfExclusionRequest {

    private static final long serialVersionUID = 5980469756540393350L;

    public static final Integer ID = MessagesEnum.CASHIER_UMSGetSelfExclusionRequest.getId();
    
    public CASHIER_GetSelfExclusionRequest() {
        super(ID);
    }
    
    @Override
    public String toString() {
        // Only the superclass text sits between the brackets, as there are no fields of its own to
        // print.
        return "GetSelfExclusionRequest [" +
               super.toString() + "]" + "]";
    }
}
