/*
 * Notification wrapping a BlackjackClientStateInfo payload under the casino client-state
 * notification id; the empty constructor passes only the id, and the other passes the id and the
 * payload to DataResponseMessage.
 */
package com.bralevo.casino.gateway.game.messages.mhbj;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.mhbj.response.BlackjackClientStateInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class BlackJackClientStateNotification extends DataResponseMessage<BlackjackClientStateInfo> {

	private static final long serialVersionUID = -8486887921938053548L;

	public static final int ID = MessagesEnumCasino.CasinoBlackJackClientStateNotification.getId();

	public BlackJackClientStateNotification() {
		super(ID);
	}

	public BlackJackClientStateNotification(BlackjackClientStateInfo data) {
		super(ID, data);
	}
}
