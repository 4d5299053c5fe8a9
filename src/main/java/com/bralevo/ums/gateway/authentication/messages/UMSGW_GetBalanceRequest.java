/*
 * Balance request with no fields of its own, so everything it carries comes from the
 * correlation-id request base. The constructor only supplies the message id read from
 * MessagesEnum.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.IGetBalance;

public class UMSGW_GetBalanceRequest extends AbstractCorrelationIdGalaxyRequest implements IGetBalance {

	private static final long serialVersionUID = 1L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSGetBalanceRequest.getId();
 
	public UMSGW_GetBalanceRequest() {
		super(ID);
	}
	
    @Override
    public String toString() {
    	// Prefixes the inherited text with the class label.
    	return "UMSGW_GetBalanceRequest [" + super.toString() + "]" + "]";
    }
    

}
