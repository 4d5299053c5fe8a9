/*
 * Carries the result of a blackjack deal to the client: the credit, the players who placed bets,
 * one dealer card and the player cards. Setters store the given references and getters return them
 * as they are, so later changes to a passed list show through.
 */
package com.bralevo.casino.common.types.game.mhbj.response;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;
import com.bralevo.casino.common.types.game.response.Card;

import java.util.List;

public class BlackJackDealInfo extends AbstractCasinoGameInfo {
	/**
	 * Primitive, so it reads 0 until set, unlike the boxed credit in the finish info.
	 */
	private long credit;
	private List<Integer> placedBetPlayers;
	private Card dealerCard;
	private List<Card> playerCards;

	public long getCredit() {
		return credit;
	}

	public void setCredit(long credit) {
		this.credit = credit;
	}

	public List<Integer> getPlacedBetPlayers() {
		return placedBetPlayers;
	}

	public void setPlacedBetPlayers(List<Integer> placedBetPlayers) {
		this.placedBetPlayers = placedBetPlayers;
	}

	public Card getDealerCard() {
		return dealerCard;
	}
	
	public void setDealerCard(Card dealerCard) {
		this.dealerCard = dealerCard;
	}

	public List<Card> getPlayerCards() {
		return playerCards;
	}

	public void setPlayerCards(List<Card> playerCards) {
		this.playerCards = playerCards;
	}

	@Override
	public String toString() {
		return "BlackJackDealInfo [credit=" + credit + ", placedBetPlayers=" + placedBetPlayers + ", playerCards="
				+ playerCards + ", dealerCard=" + dealerCard + ", " + super.toString() + "]";
	}
}
