/*
 * Carries a blackjack bet request made of a list of bet amounts and a list of
 * GoldenChipsRequestData. Both are exposed through the IBlackJackBetRequest accessors, and
 * toString prints them together with the inherited request fields.
 */
package com.bralevo.casino.gateway.game.messages.mhbj;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.mhbj.requests.IBlackJackBetRequest;
import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipsRequestData;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

import java.util.List;

public class BlackJackBetRequest extends AbstractGameRequest implements IBlackJackBetRequest {

	private static final long serialVersionUID = -8060413563000219223L;
	public static final int ID = MessagesEnumCasino.CasinoBlackJackBetRequest.getId();

	/**
	 * Both lists are null until their setters run; the setters keep the caller's list reference
	 * without copying, so later changes to that list show through the getters.
	 */
	private List<Long> bets;

	private List<GoldenChipsRequestData> goldenChipsDatas;


	public BlackJackBetRequest() {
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
		return "BlackJackBetRequest [bets=" + bets + ", goldenChipsDatas=" + goldenChipsDatas
				+ ", " + super.toString() + "]";
	}
}
