/*
 * Wraps a SetPlayerLossLimitInfo payload as a data response tagged with the loss-limit response ID
 * from MessagesEnum. The no-argument constructor passes only the ID and leaves the payload to the
 * base class default.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.SetPlayerLossLimitInfo;

public class CASHIER_SetPlayerLossLimitResponse extends DataResponseMessage<SetPlayerLossLimitInfo>{

	private static final long serialVersionUID = -9104606793629696939L;
	
	public final static Integer ID = MessagesEnum.CASHIER_UMSSetPlayerLossLimitResponse.getId();
	
	public CASHIER_SetPlayerLossLimitResponse(SetPlayerLossLimitInfo setPlayerLossLimitInfo) {
		super(ID, setPlayerLossLimitInfo);
	}

	public CASHIER_SetPlayerLossLimitResponse() {
		super(ID);
	}
	
}
