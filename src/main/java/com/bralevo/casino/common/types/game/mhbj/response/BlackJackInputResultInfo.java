/*
 * Reply that lists the dealt cards; it extends AbstractCasinoGameInfo directly, so it carries no
 * hand index.
 */
package com.bralevo.casino.common.types.game.mhbj.response;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;
import com.bralevo.casino.common.types.game.response.Card;
import java.util.List;

/**
 * The cards dealt in answer to a blackjack input.
 */
public class BlackJackInputResultInfo extends AbstractCasinoGameInfo {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until set; the list is stored as passed, and toString prints each Card's suit and
	 * value.
	 */
	private List<Card> cardsInfo;

	public List<Card> getCardsInfo() {
		return cardsInfo;
	}

	public void setCardsInfo(List<Card> cardsInfo) {
		this.cardsInfo = cardsInfo;
	}

	@Override
	public String toString() {
		return "BlackJackInputResultInfo [cardsInfo=" + cardsInfo + ", " + super.toString() + "]";
	}

}
