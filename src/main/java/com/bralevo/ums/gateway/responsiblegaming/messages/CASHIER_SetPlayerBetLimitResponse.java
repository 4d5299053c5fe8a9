/*
 * Wraps a SetPlayerBetLimitInfo payload as a data response tagged with the bet-limit response ID
 * from MessagesEnum. The no-argument constructor passes only the ID and leaves the payload to the
 * base class default.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.SetPlayerBetLimitInfo;

public class CASHIER_SetPlayerBetLimitResponse extends DataResponseMessage<SetPlayerBetLimitInfo>{

	private static final long serialVersionUID = 7982218720995819885L;
	
	public final static Integer ID = MessagesEnum.CASHIER_UMSSetPlayerBetLimitResponse.getId();
	
	public CASHIER_SetPlayerBetLimitResponse(SetPlayerBetLimitInfo setPlayerBetLimitInfo) {
		super(ID, setPlayerBetLimitInfo);
	}

	public CASHIER_SetPlayerBetLimitResponse() {
		super(ID);
	}
	
}
