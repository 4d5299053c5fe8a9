/*
 * Fraud-check request that adds one event type string to the correlation-id request base. The
 * constructor passes the message id read from MessagesEnum to the superclass.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.ICheckFraudRequest;

public class UMSGW_CheckFraudRequest extends AbstractCorrelationIdGalaxyRequest implements ICheckFraudRequest{
	private static final long serialVersionUID = 1L;
	
	public static final Integer ID = MessagesEnum.UMSGW_CheckFraudRequest.getId();
	
	private String eventType;

	public UMSGW_CheckFraudRequest(){
		super(ID);
	}
	
	@Override
	public String getEventType() {
		return eventType;
	}
	
	public void setEventType(String eventType) {
		this.eventType = eventType;
	}
	
	@Override
	public String toString() {
		// Prints eventType first, then the superclass's own text inside a nested pair of brackets.
		return "UMSGW_CheckFraudRequest [eventType=" + eventType + ", [" + super.toString() + "]" + "]";
	}
}
