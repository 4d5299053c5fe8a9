/*
 * Error reply for the deposit listener call. It wraps a DepositListenerError payload under the
 * message id that MessagesEnum assigns to this class.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.DepositListenerError;

public class UMSGW_DepositListenerErrorResponse extends DataResponseMessage<DepositListenerError> {

	private static final long serialVersionUID = 1L;
	
	/**
	 * This is read once when the class loads and passed to both constructors, so every instance
	 * carries the same message id.
	 */
	public static final Integer ID = MessagesEnum.UMSGW_DepositListenerErrorResponse.getId();

	public UMSGW_DepositListenerErrorResponse(DepositListenerError data) {
		super(ID, data);
	}
	
	/**
	 * Passes only the id. This class sets no payload on this path.
	 */
	public UMSGW_DepositListenerErrorResponse() {
		super(ID);
	}
}
