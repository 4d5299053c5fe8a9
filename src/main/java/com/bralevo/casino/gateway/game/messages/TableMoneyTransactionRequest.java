/*
 * A game request carrying an amount and a free spins count under the
 * CasinoTableMoneyTransactionRequest id, read through ITableMoneyTransactionRequest.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.ITableMoneyTransactionRequest;

/**
 * Moves money (and free spins) to the game table.
 */
public class TableMoneyTransactionRequest extends AbstractGameRequest implements ITableMoneyTransactionRequest {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoTableMoneyTransactionRequest.getId();

	/**
	 * Whole cents in a Long, so there are no fractions: 12.50 is sent as 1250. Null means no
	 * amount was set, and nothing here checks its sign or range.
	 */
	private Long amountInCents;
	/**
	 * Boxed, so null stays distinct from zero spins.
	 */
	private Integer freeSpinsCount;

	public TableMoneyTransactionRequest() {
		super(ID);
	}

	public Long getAmountInCents() {
		return amountInCents;
	}

	public void setAmountInCents(Long amountInCents) {
		this.amountInCents = amountInCents;
	}

	public Integer getFreeSpinsCount() {
		return freeSpinsCount;
	}

	public void setFreeSpinsCount(Integer freeSpinsCount) {
		this.freeSpinsCount = freeSpinsCount;
	}

	@Override
	public String toString() {
		// Both values print as stored, so the amount shows in cents, not in whole units.
		return "TableMoneyTransactionRequest [amountInCents=" + amountInCents + ", freeSpinsCount=" + freeSpinsCount + ", " + super.toString() + "]";
	}

}
