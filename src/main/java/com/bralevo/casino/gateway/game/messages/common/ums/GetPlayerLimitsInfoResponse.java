/*
 * Reply to the player-limits query, carrying a GetPlayerLimitsInfoInfo payload under the matching
 * cashier response id. Both constructors set the id; only one also supplies the payload.
 */
package com.bralevo.casino.gateway.game.messages.common.ums;

import com.bralevo.casino.common.types.game.common.response.GetPlayerLimitsInfoInfo;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class GetPlayerLimitsInfoResponse extends DataResponseMessage<GetPlayerLimitsInfoInfo> {
	
	public static final Integer ID = MessagesEnum.CASHIER_UMSGetPlayerLimitsInfoResponse.getId();

	public GetPlayerLimitsInfoResponse(GetPlayerLimitsInfoInfo res) {
		super(ID, res);
	}
	
	public GetPlayerLimitsInfoResponse() {
		super(ID);
	}
}
