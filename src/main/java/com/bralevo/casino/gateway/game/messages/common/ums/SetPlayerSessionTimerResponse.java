/*
 * Reply to the session-timer request, wrapping a SetPlayerSessionTimerInfo payload under the
 * cashier session-timer response id. The no-argument constructor passes only the id.
 */
package com.bralevo.casino.gateway.game.messages.common.ums;

import com.bralevo.casino.common.types.game.common.response.SetPlayerSessionTimerInfo;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class SetPlayerSessionTimerResponse extends DataResponseMessage<SetPlayerSessionTimerInfo> {
	
	public static final Integer ID = MessagesEnum.CASHIER_UMSSetPlayerSessionTimerResponse.getId();

	public SetPlayerSessionTimerResponse(SetPlayerSessionTimerInfo res) {
		super(ID, res);
	}
	
	public SetPlayerSessionTimerResponse() {
		super(ID);
	}
}
