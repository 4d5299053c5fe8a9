/*
 * Request for the poker double-select action that adds a single index to the AbstractGameRequest
 * fields. The index is written through setIndex and read through the IPokerDoubleSelectRequest
 * getter.
 */
package com.bralevo.casino.gateway.game.messages.poker;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.poker.requests.IPokerDoubleSelectRequest;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

public class PokerDoubleSelectRequest extends AbstractGameRequest implements IPokerDoubleSelectRequest {

	private static final long serialVersionUID = 5251951494379751760L;
	public static final int ID = MessagesEnumCasino.CasinoPokerDoubleSelectRequest.getId();
	
	/**
	 * Stays 0 until setIndex is called; this class does not check which range the index may take.
	 */
	private int index;

	public PokerDoubleSelectRequest() {
		super(ID);
	}
	
	public void setIndex(int index) {
		this.index = index;
	}
	
	@Override
	public int getIndex() {
		return index;
	}

	/**
	 * Places the index part before the parent's text, for example starting with "index=3, ".
	 */
	public String toString() {
		String s = "index=" + index + ", ";
		return "PokerDoubleSelectRequest [" + s + ", " + super.toString() + "]";
	}
}
