/*
 * Client state snapshot for a multi-hand Jacks or Better game: bet, coin counts, hand count,
 * cards, initial win, double flags and the main game total bet. Each getter returns the stored
 * value or reference as set, and toString lists every field plus the inherited state.
 */
package com.bralevo.casino.common.types.game.notification;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;
import com.bralevo.casino.common.types.game.response.Card;

import java.util.List;

public class JacksOrBetterMultihandClientStateInfo extends AbstractCasinoGameInfo {

	private Long bet;
	private Integer numCoins;
	/**
	 * isDouble starts false and handCount starts 1, so an untouched snapshot reads as one hand
	 * without double; cards starts null, not empty.
	 */
	private Boolean isDouble = false;
	private Integer handCount = 1;
	private List<Card> cards = null;
	private Long initialWin;
	/**
	 * An Integer, unlike the Boolean isDouble, so it is not limited to two values; it is null
	 * until set.
	 */
	private Integer isDoubleFull;
	private Long mainGameTotalBet;
	private Long coinCount;
	
	public Long getInitialWin() {
		return initialWin;
	}

	public void setInitialWin(Long initialWin) {
		this.initialWin = initialWin;
	}
	
	public Integer getIsDoubleFull() {
		return isDoubleFull;
	}
	
	public void setIsDoubleFull (Integer isDoubleFull) {
		this.isDoubleFull = isDoubleFull;
	}	
	
	public Long getMainGameTotalBet() {
		return mainGameTotalBet;
	}
	
	public void setMainGameTotalBet (Long mainGameTotalBet) {
		this.mainGameTotalBet = mainGameTotalBet;
	}
	
	public Long getCoinCount()
	{
		return coinCount;
	}

	public void setCoinCount(Long coinCount)
	{
		this.coinCount = coinCount;
	}

	public Long getBet() {
		return bet;
	}

	public void setBet(Long bet) {
		this.bet = bet;
	}
	
	public Integer getNumCoins()
	{
		return numCoins;
	}

	public void setNumCoins(Integer numCoins)
	{
		this.numCoins = numCoins;
	}

	public Boolean getIsDouble() {
		return isDouble;
	}

	public void setIsDouble(Boolean isDouble) {
		this.isDouble = isDouble;
	}

	public List<Card> getCards() {
		return cards;
	}

	public void setCards(List<Card> cards) {
		this.cards = cards;
	}
	public Integer getHandCount() {
		return handCount;
	}

	public void setHandCount(Integer handCount) {
		this.handCount = handCount;
	}

	/**
	 * The label reads JacksOrBetterClientStateInfo and the cards appear under card=, so match
	 * those strings in logs.
	 */
	@Override
	public String toString() {
		return "JacksOrBetterClientStateInfo [bet=" + bet
				+ ", numCoins=" + numCoins
				+ ", isDouble=" + isDouble 
				+ ", handCount=" + handCount
				+ ", card=" + cards
				+ ", initialWin=" + initialWin
				+ ", isDoubleFull=" + isDoubleFull
				+ ", mainGameTotalBet=" + mainGameTotalBet
				+ ", coinCount=" + coinCount 
				+ ", " + super.toString() + "]";
	}

}
