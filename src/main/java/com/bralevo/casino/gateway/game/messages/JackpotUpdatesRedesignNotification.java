/*
 * Carries a JackpotUpdateRedesignInfo payload under its own
 * CasinoJackpotUpdatesRedesignNotification id, so the id alone tells it apart from
 * JackpotUpdatesNotification.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.JackpotUpdateRedesignInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Jackpot amounts in the redesigned form, per machine.
 */
public class JackpotUpdatesRedesignNotification extends DataResponseMessage<JackpotUpdateRedesignInfo> {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoJackpotUpdatesRedesignNotification.getId();

	public JackpotUpdatesRedesignNotification() {
		super(ID);
	}

	/**
	 * Use this form when the redesigned info is ready at creation, because the id and payload
	 * reach the parent together.
	 */
	public JackpotUpdatesRedesignNotification(JackpotUpdateRedesignInfo data) {
		super(ID, data);
	}

}
