/*
 * Finish-step game info that holds a list of CardBox entries; toString prints that list before the
 * inherited info text.
 */
package com.bralevo.casino.common.types.game.poker.response;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

import java.util.List;

public class PokerFinishInfo extends AbstractCasinoGameInfo {

	/**
	 * Has no initializer, so getCards returns null until setCards is called.
	 */
	private List <CardBox> cards;
	
	public List<CardBox> getCards() {
		return cards;
	}
	public void setCards(List<CardBox> cards) {
		this.cards = cards;
	}
	@Override
	public String toString() {
		return "PokerFinishInfo [cards=" + cards + ", "+super.toString()+"]";
	}
	
	
}
