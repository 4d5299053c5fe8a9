/*
 * Carries a TableBroughtAmountError payload under the CasinoTableBroughtAmountErrorResponse id. It
 * is kept as a type separate from TableBroughtAmountResponse, which has a different payload type
 * and id.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.TableBroughtAmountError;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Error reply to a TableBroughtAmountRequest.
 */
public class TableBroughtAmountErrorResponse extends DataResponseMessage<TableBroughtAmountError> {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoTableBroughtAmountErrorResponse.getId();

	public TableBroughtAmountErrorResponse() {
		super(ID);
	}

	/**
	 * Hands the id and error payload to the parent in one step.
	 */
	public TableBroughtAmountErrorResponse(TableBroughtAmountError data) {
		super(ID, data);
	}

}
