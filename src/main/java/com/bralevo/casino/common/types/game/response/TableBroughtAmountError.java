/*
 * Error result for a table brought-amount request; the default constructor uses error code 0.
 */
package com.bralevo.casino.common.types.game.response;

public class TableBroughtAmountError extends AbstractCasinoGameError {

	public TableBroughtAmountError() {
		super(0);
	}
	
	public TableBroughtAmountError(int errorCode) {
		super(errorCode);
	}

}
