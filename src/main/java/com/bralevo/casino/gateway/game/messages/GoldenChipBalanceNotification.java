/*
 * Carries a GoldenChipsBalanceInfo payload under the CasinoGoldenChipBalanceNotification id.
 * Although it is a notification, it travels as a DataResponseMessage, like the replies in this
 * package.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.GoldenChipsBalanceInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * The player's golden chips balance changed.
 */
public class GoldenChipBalanceNotification extends DataResponseMessage<GoldenChipsBalanceInfo> {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoGoldenChipBalanceNotification.getId();

	public GoldenChipBalanceNotification() {
		super(ID);
	}

	/**
	 * Hands the id and the balance payload to the parent in a single call.
	 */
	public GoldenChipBalanceNotification(GoldenChipsBalanceInfo data) {
		super(ID, data);
	}

}
