/*
 * Carries the end of a blackjack round: the dealer's cards and the credit, both null until set,
 * with toString appending the inherited state.
 */
package com.bralevo.casino.common.types.game.mhbj.response;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;
import com.bralevo.casino.common.types.game.response.Card;

import java.util.List;

public class BlackJackFinishInfo extends AbstractCasinoGameInfo {
	private List<Card> dealerCards;
	/**
	 * Boxed Long, so an unset credit prints as credit=null.
	 */
	private Long credit;

	public Long getCredit() {
		return credit;
	}
	public void setCredit(Long credit) {
		this.credit = credit;
	}
	public List<Card> getDealerCards() {
		return dealerCards;
	}
	public void setDealerCards(List<Card> dealerCards) {
		this.dealerCards = dealerCards;
	}
	@Override
	public String toString() {
		return "BlackJackFinishInfo [dealerCards=" + dealerCards + ", credit="+credit+", "+super.toString()+"]";
	}


}
