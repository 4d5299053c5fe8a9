/*
 * Notification carrying a BlackJackFinishInfo payload, tagged with the casino finish-notification
 * id read from MessagesEnumCasino when the class initializes; both constructors delegate to
 * DataResponseMessage.
 */
package com.bralevo.casino.gateway.game.messages.mhbj;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.mhbj.response.BlackJackFinishInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class BlackJackFinishNotification extends DataResponseMessage<BlackJackFinishInfo> {

	private static final long serialVersionUID = 7175298909496307329L;

	public static final int ID = MessagesEnumCasino.CasinoBlackJackFinishNotification.getId();

	public BlackJackFinishNotification() {
		super(ID);
	}

	public BlackJackFinishNotification(BlackJackFinishInfo data) {
		super(ID, data);
	}
}
