/*
 * Carries a blackjack side-bet request with the same shape as the bet request: a list of bet
 * amounts and a list of GoldenChipsRequestData. Both are exposed through IBlackJackSideBetRequest
 * and printed with the inherited fields.
 */
package com.bralevo.casino.gateway.game.messages.mhbj;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.mhbj.requests.IBlackJackSideBetRequest;
import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipsRequestData;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

import java.util.List;

public class BlackJackSideBetRequest extends AbstractGameRequest implements IBlackJackSideBetRequest {

	private static final long serialVersionUID = -8060413563000219223L;
	public static final int ID = MessagesEnumCasino.CasinoBlackJackSideBetRequest.getId();

	/**
	 * Null until setBets runs; the setter stores the caller's own list, so the request and the
	 * caller share one list and later edits show up in getBets.
	 */
	private List<Long> bets;

	private List<GoldenChipsRequestData> goldenChipsDatas;

	public BlackJackSideBetRequest() {
		super(ID);
	}

	@Override
	public List<Long> getBets() {
		return bets;
	}

	@Override
	public void setBets(List<Long> bets) {
		this.bets = bets;
	}

	@Override
	public List<GoldenChipsRequestData> getGoldenChipsDatas() {
		return goldenChipsDatas;
	}

	@Override
	public void setGoldenChipsDatas(List<GoldenChipsRequestData> goldenChipsDatas) {
		this.goldenChipsDatas = goldenChipsDatas;
	}

	@Override
	public String toString() {
		return "BlackJackSideBetRequest [bets=" + bets + ", goldenChipsDatas=" + goldenChipsDatas
				+ ", " + super.toString() + "]";
	}
}
