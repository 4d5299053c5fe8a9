/*
 * Read-only view of a bet: coin size, coins, lines and derived totals.
 */
package com.bralevo.ngm.games.common.slot.model.common;

public interface IBet {

    long getCoinSize();

    int getCoinsPerLine();

    int getLines();

    int getMathLines();

    long getBetPerLine();

    long getTotalBet();

}
