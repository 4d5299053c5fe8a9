/*
 * Wraps a BlackJackDealInfo payload in a DataResponseMessage under the casino deal-response id;
 * one constructor passes only the id, and the other passes the id together with the payload.
 */
package com.bralevo.casino.gateway.game.messages.mhbj;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.mhbj.response.BlackJackDealInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class BlackJackDealResponse extends DataResponseMessage<BlackJackDealInfo> {

	private static final long serialVersionUID = 909729166664238219L;

	public static final int ID = MessagesEnumCasino.CasinoBlackJackDealResponse.getId();

	public BlackJackDealResponse() {
		super(ID);
	}

	public BlackJackDealResponse(BlackJackDealInfo data) {
		super(ID, data);
	}
}
