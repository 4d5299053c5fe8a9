/*
 * Wraps a BlackJackBetInfo payload in a DataResponseMessage tagged with the casino bet-response
 * id, which is read from MessagesEnumCasino once when the class is initialized.
 */
package com.bralevo.casino.gateway.game.messages.mhbj;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.mhbj.response.BlackJackBetInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class BlackJackBetResponse extends DataResponseMessage<BlackJackBetInfo> {

	public static final int ID = MessagesEnumCasino.CasinoBlackJackBetResponse.getId();

	public BlackJackBetResponse() {
		super(ID);
	}

	public BlackJackBetResponse(BlackJackBetInfo data) {
		super(ID, data);
	}
}
