/*
 * Request message for product limits that carries one string field, type, on top of the
 * correlation-id request base class. The constructor fixes the MessagesEnum ID, setType fills the
 * field, and getType satisfies IGetPlayerProductLimitsRequest.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.IGetPlayerProductLimitsRequest;

public class UMSGW_GetPlayerProductLimitsRequest extends AbstractCorrelationIdGalaxyRequest implements IGetPlayerProductLimitsRequest {
        
    private static final long serialVersionUID = 1L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSGetPlayerProductLimitsRequest.getId();
    /**
     * Starts as null and stays null until setType is called; getType then returns null and
     * toString prints "type=null".
     */
    private String type;

    public UMSGW_GetPlayerProductLimitsRequest() {
        super(ID);
    }
    
    /* (non-Javadoc)
     * @see com.bralevo.ums.common.types.responsiblegaming.request.IGetPlayerProductLimitsRequest#getType()
     */
    @Override
    public String getType() {
        return type;
    }
    
    /**
     * @param type the type to set
     */
    public void setType(String type) {
        // Stores the value as given, with no check for null or empty text.
        this.type = type;
    }

    @Override
    public String toString() {
      // The label printed here is the interface-style name rather than the class name, which
      // matters when grepping logs.
      return "GetPlayerProductLimitsRequest [type=" + type + ", ["+ super.toString() + "]" + "]";
    }

}
