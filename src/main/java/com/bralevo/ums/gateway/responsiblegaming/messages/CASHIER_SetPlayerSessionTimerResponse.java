/*
 * Wraps a SetPlayerSessionTimerInfo payload as a data response tagged with the session-timer
 * response ID from MessagesEnum. The no-argument constructor passes only the ID and leaves the
 * payload to the base class default.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.SetPlayerSessionTimerInfo;

public class CASHIER_SetPlayerSessionTimerResponse extends DataResponseMessage<SetPlayerSessionTimerInfo>{

	private static final long serialVersionUID = -983678112339513057L;
	
	public final static Integer ID = MessagesEnum.CASHIER_UMSSetPlayerSessionTimerResponse.getId();
	
	public CASHIER_SetPlayerSessionTimerResponse(SetPlayerSessionTimerInfo setPlayerSessionTimerInfo) {
		super(ID, setPlayerSessionTimerInfo);
	}

	public CASHIER_SetPlayerSessionTimerResponse() {
		super(ID);
	}
	
}
