/*
 * Wraps a SetPlayerRemainderInfo payload as a data response tagged with the reminder response ID
 * from MessagesEnum. The no-argument constructor passes only the ID and leaves the payload to the
 * base class default.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.SetPlayerRemainderInfo;

public class CASHIER_SetPlayerRemainderResponse extends DataResponseMessage<SetPlayerRemainderInfo>{

	private static final long serialVersionUID = 7845934243843085750L;
	
	public final static Integer ID = MessagesEnum.CASHIER_UMSSetPlayerRemainderResponse.getId();
	
	public CASHIER_SetPlayerRemainderResponse(SetPlayerRemainderInfo setPlayerRemainderInfo) {
		super(ID, setPlayerRemainderInfo);
	}

	public CASHIER_SetPlayerRemainderResponse() {
		super(ID);
	}
	
}
