/*
 * Request for the poker double action that adds one amount to the AbstractGameRequest fields. The
 * amount is set through setAmount and read back through the IPokerDoubleRequest getter.
 */
package com.bralevo.casino.gateway.game.messages.poker;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.poker.requests.IPokerDoubleRequest;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

public class PokerDoubleRequest extends AbstractGameRequest implements IPokerDoubleRequest {
	
	private static final long serialVersionUID = 5251951494379751760L;
	public static final int ID = MessagesEnumCasino.CasinoPokerDoubleRequest.getId();
	
	/**
	 * Held as a double, unlike the long bet of the deal request, and 0.0 until setAmount is
	 * called.
	 */
	private double amount; 

	public PokerDoubleRequest() {
		super(ID);
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	@Override
	public double getAmount() {
		return amount;
	}
	
	/**
	 * Builds the amount part first and then appends the parent's text inside the brackets.
	 */
	public String toString() {
		String s = "amount=" + amount + ", ";
		return "PokerDoubleRequest [" + s + ", " + super.toString() + "]";
	}
}
