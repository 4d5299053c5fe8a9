/*
 * Carries a TableMoneyTransactionInfo payload under the CasinoTableMoneyTransactionResponse id.
 * The matching error case uses a different id and payload type.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.TableMoneyTransactionInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Reply to a TableMoneyTransactionRequest.
 */
public class TableMoneyTransactionResponse extends DataResponseMessage<TableMoneyTransactionInfo> {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoTableMoneyTransactionResponse.getId();

	public TableMoneyTransactionResponse() {
		super(ID);
	}

	/**
	 * Hands the id and the transaction info to the parent in one step.
	 */
	public TableMoneyTransactionResponse(TableMoneyTransactionInfo data) {
		super(ID, data);
	}

}
