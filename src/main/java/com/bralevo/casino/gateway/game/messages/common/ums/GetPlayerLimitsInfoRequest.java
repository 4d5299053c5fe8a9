/*
 * Request for a player's limits info that carries no fields of its own, only its cashier message
 * id.
 */
package com.bralevo.casino.gateway.game.messages.common.ums;

import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class GetPlayerLimitsInfoRequest extends RequestMessage {
	
	public static final Integer ID = MessagesEnum.CASHIER_UMSGetPlayerLimitsInfoRequest.getId();
	
	public GetPlayerLimitsInfoRequest(){
		super(ID);
	}
	
	@Override
	public String toString() {
		return "GetPlayerLimitsInfoRequest [" + super.toString() + "]";
	}

	/**
	 * Returns null, whereas the session-timer request returns a fixed type string.
	 */
	public String getType() {
		return null;
	}
}
