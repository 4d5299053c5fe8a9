/*
 * Contract for moving bet, return and win amounts in and out of the player's balance.
 */
package com.bralevo.ngm.games.common4.table.card.model.engine.balance;

public interface IBalanceManager {
    void addToCurrentWin(long amount);

    void addWinToBalance();

    void placeBet(long amount);

    void returnBet(long amount);

    long getCurrentWin();

    void reset();

}
