/*
 * Carries a TableMoneyTransactionError payload under the CasinoTableMoneyTransactionErrorResponse
 * id. It is kept apart from TableMoneyTransactionResponse, so a receiver can branch on the id.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.TableMoneyTransactionError;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Error reply to a TableMoneyTransactionRequest.
 */
public class TableMoneyTransactionErrorResponse extends DataResponseMessage<TableMoneyTransactionError> {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoTableMoneyTransactionErrorResponse.getId();

	public TableMoneyTransactionErrorResponse() {
		super(ID);
	}

	/**
	 * Hands the id and the error payload to the parent in one call.
	 */
	public TableMoneyTransactionErrorResponse(TableMoneyTransactionError data) {
		super(ID, data);
	}

}
