/*
 * Request for the poker deal action that adds a bet and a coin count to the AbstractGameRequest
 * fields. Callers fill it through the setters, and readers get the values through the
 * IPokerDealRequest getters.
 */
package com.bralevo.casino.gateway.game.messages.poker;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.poker.requests.IPokerDealRequest;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

public class PokerDealRequest extends AbstractGameRequest implements IPokerDealRequest
{
	private static final long serialVersionUID = 5251951494379751760L;
	public static final int ID = MessagesEnumCasino.CasinoPokerDealRequest.getId();
	
	/**
	 * Both primitive fields stay 0 if their setter is never called; neither setter checks the
	 * value.
	 */
	private long bet;
	private int numCoins;

	public PokerDealRequest() {
		super(ID);
	}

	@Override
	public long getBet() {
		return bet;
	}

	@Override
	public int getNumCoins() {
		return numCoins;
	}

	public void setBet( long bet ) {
		this.bet = bet;
	}

	public void setNumCoins( int numCoins ) {
		this.numCoins = numCoins;
	}

	/**
	 * Puts bet and numCoins before the parent's text, for example "bet=10, numCoins=2, ".
	 */
	public String toString() {
		return "PokerDealRequest [bet="+bet+", numCoins="+numCoins+", "+super.toString()+"]";
	}
}
