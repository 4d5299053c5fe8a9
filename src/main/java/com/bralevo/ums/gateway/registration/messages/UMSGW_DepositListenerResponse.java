/*
 * Success reply for the deposit listener call. It wraps a DepositListenerInfo payload under the
 * matching MessagesEnum id.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.registration.response.DepositListenerInfo;

public class UMSGW_DepositListenerResponse extends DataResponseMessage<DepositListenerInfo> {

	private static final long serialVersionUID = 1L;
	
	public static final Integer ID = MessagesEnum.UMSGW_DepositListenerResponse.getId();

	public UMSGW_DepositListenerResponse(DepositListenerInfo data) {
		super(ID, data);
	}
	
	/**
	 * Passes only the id. This class sets no payload on this path.
	 */
	public UMSGW_DepositListenerResponse() {
		super(ID);
	}
}
