/*
 * Request message that carries only a correlation id. Its type is the numeric ID looked up from
 * MessagesEnum and passed to the RequestMessage constructor. Callers build it with the no-arg
 * constructor and then call setCorrelationId, so the id stays null until set.
 */
package com.bralevo.ums.gateway.clientconfig.messages;

import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.clientconfig.IGetClientIpRequest;

public class OAPIGW_GetClientIpRequest extends RequestMessage implements IGetClientIpRequest{

	private static final long serialVersionUID = 1L;

	/**
	 * Set once when the class loads, so every instance shares the same message id.
	 */
	public static final Integer ID = MessagesEnum.OAPIGW_GetClientIpRequest.getId();

	private String correlationId;
	
	public OAPIGW_GetClientIpRequest() {
		super(ID);
	}

	@Override
	public String getCorrelationId() {
		return correlationId;
	}

	public void setCorrelationId(String correlationId) {
		this.correlationId = correlationId;
	}

	@Override
	public String toString() {
		// A correlation id that was never set prints as null, followed by the base class text
		// inside the trailing brackets.
		return "OAPIGW_GetClientIpRequest [correlationId=" + correlationId + ", [" + super.toString() + "]]";
	}
	
}
