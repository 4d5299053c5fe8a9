/*
 * A data response message whose payload is a SystemError, identified by ID 34002; one constructor
 * takes no payload, the other passes the given SystemError to the superclass.
 */
package com.bralevo.gateway.api.messages;

import com.bralevo.core.common.types.api.SystemError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class OAPIGW_BadResponseErrorMessage extends DataResponseMessage<SystemError> {

	private static final long serialVersionUID = 20130204L;
	
	public static final Integer ID = MessagesEnum.OAPIGW_BadResponseErrorMessage.getId();
		
	public OAPIGW_BadResponseErrorMessage() {
		super(ID);
	}
	
	public OAPIGW_BadResponseErrorMessage(SystemError data) {
		super(ID, data);
	}
	
}
