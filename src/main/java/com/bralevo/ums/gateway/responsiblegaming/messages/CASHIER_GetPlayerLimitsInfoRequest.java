/*
 * Request message for a player's limits info; it declares no data fields, so all it adds to the
 * correlation-id HTTP superclass is its MessagesEnum id.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.http.AbstractCorrelationIdHttpRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.IGetPlayerLimitsInfoRequest;

public class CASHIER_GetPlayerLimitsInfoRequest extends AbstractCorrelationIdHttpRequest implements
        IGetPlayerLimitsInfoRequest {

    private static final long serialVersionUID = 52775637571601539L;

    public static final Integer ID = MessagesEnum.CASHIER_UMSGetPlayerLimitsInfoRequest.getId();
    
    public CASHIER_GetPlayerLimitsInfoRequest() {
        super(ID);
    }
    
    @Override
    public String toString() {
        // Only the superclass text appears inside the brackets, since the class holds no fields of
        // its own.
        return "GetPlayerLimitsInfoRequest [" +
               ", [" + super.toString() + "]" + "]";
    }

    /**
     * Returns null in every case; this class keeps no type value.
     */
    @Override
    public String getType() {
        return null;
    }

}
