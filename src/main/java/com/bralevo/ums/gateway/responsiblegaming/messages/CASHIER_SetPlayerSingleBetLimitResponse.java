/*
 * Wraps a SetPlayerSingleBetLimitInfo payload as a data response tagged with the single-bet-limit
 * response ID from MessagesEnum. The no-argument constructor passes only the ID and leaves the
 * payload to the base class default.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.SetPlayerSingleBetLimitInfo;

public class CASHIER_SetPlayerSingleBetLimitResponse extends DataResponseMessage<SetPlayerSingleBetLimitInfo>{

	private static final long serialVersionUID = 4006775866497992143L;
	
	public final static Integer ID = MessagesEnum.CASHIER_UMSSetPlayerSingleBetLimitResponse.getId();
	
	public CASHIER_SetPlayerSingleBetLimitResponse(SetPlayerSingleBetLimitInfo setPlayerSingleBetLimitInfo) {
		super(ID, setPlayerSingleBetLimitInfo);
	}

	public CASHIER_SetPlayerSingleBetLimitResponse() {
		super(ID);
	}
	
}
