/*
 * Mutable game-info bean that adds a poker bet, a coin count, a double flag and a card list to the
 * inherited casino info. Each field has a plain getter and setter, and toString prints these four
 * fields before the inherited text.
 */
package com.bralevo.casino.common.types.game.poker.response;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;
import com.bralevo.casino.common.types.game.response.Card;

import java.util.List;

public class PokerClientStateInfo extends AbstractCasinoGameInfo{
	
	private long bet;
	/**
	 * Boxed, so it stays null until setNumCoins runs, while bet defaults to 0.
	 */
	private Integer numCoins;
	/**
	 * Int flag that starts at 0; this class places no range on it.
	 */
	private int isDouble=0;
	/**
	 * Starts null, and setCards stores the caller's reference, so the caller and this object share
	 * one list.
	 */
	private List <Card> cards=null;
	
	public PokerClientStateInfo() {
		super();
	}
	
	
	public long getBet() {
		return bet;
	}
	
	public Integer getNumCoins() {
		return numCoins;
	}
	
	public int getIsDouble() {
		return isDouble;
	}

	public void setBet(long bet) {
		this.bet = bet;
	}

	public void setNumCoins(Integer numCoins) {
		this.numCoins = numCoins;
	}

	public void setIsDouble(int isDouble) {
		this.isDouble = isDouble;
	}


	public List<Card> getCards() {
		return cards;
	}


	public void setCards(List<Card> cards) {
		this.cards = cards;
	}


	@Override
	public String toString() {
		return "PokerClientStateInfo [bet=" + bet + ", numCoins=" + numCoins
				+ ", isDouble=" + isDouble + ", card=" + cards + ", " + super.toString() + "]";
	}

}
