/*
 * Carries the client-facing state of a Bjto round on top of AbstractClientStateInfo: the main and
 * dealer bet amounts with their golden chip data, side bets, allowed action names, and the player
 * and dealer cards. Each accessor reads or writes one field with no checks or copying. Setters
 * therefore keep the caller's list references, and later edits to those lists show through here.
 * toString renders all ten fields and prints null ones as the text null.
 */
package com.bralevo.casino.common.types.game.bjto;

import com.bralevo.casino.common.types.game.response.AbstractClientStateInfo;
import com.bralevo.casino.common.types.game.response.Card;
import com.bralevo.casino.common.types.game.response.tablegames.GoldenChipPositionResponseData;
import com.bralevo.casino.common.types.game.response.tablegames.GoldenChipsResponseData;

import java.util.List;

public class BjtoClientStateInfo extends AbstractClientStateInfo {
	/**
	 * Set independently of bets; no code here derives one from the other.
	 */
	private Long totalBet;
	private List<Long> bets;
	private List<GoldenChipsResponseData> goldenChipsDatas;
	private Long dealerBet;
	private GoldenChipsResponseData dealerGCBet;
	/**
	 * Each entry pairs a side bet and a plus-three bet with their golden chip data; BjtoMarshaller
	 * turns such a list into strings.
	 */
	private List<BjtoSideBet> sideBets;
	private List<String> actions;
	private List<Card> playerCards;
	private List<Card> dealerCards;
	/**
	 * Kept apart from goldenChipsDatas and dealerGCBet; the three golden chip fields are each set
	 * on their own.
	 */
	private List<GoldenChipPositionResponseData> positionGoldenChips;
	
	public Long getDealerBet() {
		return dealerBet;
	}
	public void setDealerBet(Long dealerBet) {
		this.dealerBet = dealerBet;
	}
	public Long getTotalBet() {
		return totalBet;
	}
	public void setTotalBet(Long totalBet) {
		this.totalBet = totalBet;
	}
	public List<Long> getBets() {
		return bets;
	}
	/**
	 * Stores the given list reference itself, as the other list setters do, so a null list stays
	 * null here.
	 */
	public void setBets(List<Long> bets) {
		this.bets = bets;
	}
	public List<BjtoSideBet> getSideBets() {
		return sideBets;
	}
	public void setSideBets(List<BjtoSideBet> sideBets) {
		this.sideBets = sideBets;
	}
	public List<String> getActions() {
		return actions;
	}
	public void setActions(List<String> actions) {
		this.actions = actions;
	}
	public List<Card> getPlayerCards() {
		return playerCards;
	}
	public void setPlayerCards(List<Card> playerCards) {
		this.playerCards = playerCards;
	}
	public List<Card> getDealerCards() {
		return dealerCards;
	}
	public void setDealerCards(List<Card> dealerCards) {
		this.dealerCards = dealerCards;
	}

	public List<GoldenChipsResponseData> getGoldenChipsDatas() {
		return goldenChipsDatas;
	}

	public void setGoldenChipsDatas(List<GoldenChipsResponseData> goldenChipsDatas) {
		this.goldenChipsDatas = goldenChipsDatas;
	}

	public GoldenChipsResponseData getDealerGCBet() {
		return dealerGCBet;
	}

	public void setDealerGCBet(GoldenChipsResponseData dealerGCBet) {
		this.dealerGCBet = dealerGCBet;
	}

	public List<GoldenChipPositionResponseData> getPositionGoldenChips() {
		return positionGoldenChips;
	}

	public void setPositionGoldenChips(List<GoldenChipPositionResponseData> positionGoldenChips) {
		this.positionGoldenChips = positionGoldenChips;
	}

	@Override
	public String toString() {
		return "BjtoClientStateInfo{" +
				"totalBet=" + totalBet +
				", bets=" + bets +
				", goldenChipsDatas=" + goldenChipsDatas +
				", dealerBet=" + dealerBet +
				", dealerGCBet=" + dealerGCBet +
				", sideBets=" + sideBets +
				", actions=" + actions +
				", playerCards=" + playerCards +
				", dealerCards=" + dealerCards +
				", positionGoldenChips=" + positionGoldenChips +
				'}';
	}
}
