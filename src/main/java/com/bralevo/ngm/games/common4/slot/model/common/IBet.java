/*
 * Read-only stake values: lines, per-line bet, coin settings and total bet.
 */
package com.bralevo.ngm.games.common4.slot.model.common;

public interface IBet {

	long getBetPerLine();
	int getLines();
	int getMathLines();
	int getCoinsPerLine();
	long getCoinSize();
	long getTotalBet();

}
