/*
 * Response message holding a SetPlayerTimeoutInfo payload; both constructors tag it with the
 * MessagesEnum id, and the second one also attaches the payload.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.SetPlayerTimeoutInfo;

public class UMSGW_SetPlayerTimeoutResponse extends DataResponseMessage<SetPlayerTimeoutInfo> {
	
	private static final long serialVersionUID = 1L;
	public static final Integer ID = MessagesEnum.UMSGW_UMSSetPlayerTimeoutResponse.getId();
	
	public UMSGW_SetPlayerTimeoutResponse() {
		super(ID);
	}
	
	/**
	 * The errorDataTypes argument is the timeout info, passed straight to DataResponseMessage.
	 */
	public UMSGW_SetPlayerTimeoutResponse(SetPlayerTimeoutInfo errorDataTypes) {
		super(ID, errorDataTypes);
	}

}
