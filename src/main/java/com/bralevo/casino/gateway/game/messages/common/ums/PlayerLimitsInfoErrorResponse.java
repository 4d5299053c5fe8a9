/*
 * Error reply to the player-limits query. It holds a PlayerLimitsError under the cashier limits
 * error id, which both the no-argument and the payload constructor pass to the parent.
 */
package com.bralevo.casino.gateway.game.messages.common.ums;

import com.bralevo.casino.common.types.game.common.error.PlayerLimitsError;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class PlayerLimitsInfoErrorResponse extends DataResponseMessage<PlayerLimitsError> {
	
	public static final Integer ID = MessagesEnum.CASHIER_UMSGetPlayerLimitsErrorResponse.getId();
	
	public PlayerLimitsInfoErrorResponse() {
		super(ID);
	}
	
	public PlayerLimitsInfoErrorResponse(final PlayerLimitsError errorInfo) {
        super(ID, errorInfo);
    }
}
