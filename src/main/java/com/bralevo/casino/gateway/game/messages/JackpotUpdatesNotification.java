/*
 * Carries a JackpotUpdateInfo payload under the CasinoJackpotUpdatesNotification id.
 * JackpotUpdatesRedesignNotification, which sits beside it, uses a separate id and a separate
 * payload type.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.JackpotUpdateInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Jackpot amounts, per machine.
 */
public class JackpotUpdatesNotification extends DataResponseMessage<JackpotUpdateInfo> {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoJackpotUpdatesNotification.getId();

	public JackpotUpdatesNotification() {
		super(ID);
	}

	public JackpotUpdatesNotification(JackpotUpdateInfo data) {
		super(ID, data);
	}

}
