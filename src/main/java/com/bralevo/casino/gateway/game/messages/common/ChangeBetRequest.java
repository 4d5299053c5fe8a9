/*
 * Request that carries a single Long bet, which stays null until setBet is called; the value is
 * not checked here.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

/**
 * Request to change game bet.
 */
public class ChangeBetRequest extends AbstractGameRequest {

	public static final int ID = MessagesEnumCasino.CasinoChangeBetRequest.getId();

	private Long bet;

	public ChangeBetRequest() {
		super(ID);
	}

	public Long getBet() {
		return bet;
	}

	public void setBet(Long bet) {
		this.bet = bet;
	}

	@Override
	public String toString() {
		// For a bet of 500 this yields "ChangeBetRequest [bet=500]"; an unset bet prints as
		// "bet=null".
		return "ChangeBetRequest [bet=" + bet + "]";
	}
}
