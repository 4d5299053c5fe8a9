/*
 * Error result for a table money transaction; the default constructor uses error code 0.
 */
package com.bralevo.casino.common.types.game.response;

public class TableMoneyTransactionError extends AbstractCasinoGameError {

	public TableMoneyTransactionError(int errorCode) {
		super(errorCode);
	}

	public TableMoneyTransactionError() {
		super(0);
	}
	
}
