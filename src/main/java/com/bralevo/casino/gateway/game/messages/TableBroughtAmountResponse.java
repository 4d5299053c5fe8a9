/*
 * Carries a TableBroughtAmountInfo payload under the CasinoTableBroughtAmountResponse id. Its
 * error counterpart is a separate class with its own id and payload type.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.TableBroughtAmountInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * The amount already brought to the gaming platform.
 */
public class TableBroughtAmountResponse extends DataResponseMessage<TableBroughtAmountInfo> {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoTableBroughtAmountResponse.getId();

	public TableBroughtAmountResponse() {
		super(ID);
	}

	/**
	 * Hands the id and the amount info to the parent together.
	 */
	public TableBroughtAmountResponse(TableBroughtAmountInfo data) {
		super(ID, data);
	}

}
