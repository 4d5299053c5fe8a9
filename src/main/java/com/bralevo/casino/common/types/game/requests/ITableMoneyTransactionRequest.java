/*
 * Game request that carries a boxed amount in cents and a boxed free spins count.
 */
package com.bralevo.casino.common.types.game.requests;

public interface ITableMoneyTransactionRequest extends IGameRequest {
	Long getAmountInCents();

	Integer getFreeSpinsCount();
}
