/*
 * Carries a TableBalanceInfo payload under the CasinoTableBalanceResponse id.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.TableBalanceInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * The balance on the game table.
 */
public class TableBalanceResponse extends DataResponseMessage<TableBalanceInfo> {

	private static final long serialVersionUID = 1L;

	/**
	 * Read once when the class loads, and shared by every instance of this response.
	 */
	public static final int ID = MessagesEnumCasino.CasinoTableBalanceResponse.getId();

	public TableBalanceResponse() {
		super(ID);
	}

	/**
	 * Use this form when the balance is known at creation, because the id and payload go to the
	 * parent together.
	 */
	public TableBalanceResponse(TableBalanceInfo data) {
		super(ID, data);
	}

}
