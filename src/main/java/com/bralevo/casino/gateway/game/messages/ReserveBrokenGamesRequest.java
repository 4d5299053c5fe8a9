/*
 * A request to reserve broken games whose only content is one string, set after construction.
 * Unlike the game requests here, it extends RequestMessage directly rather than
 * AbstractGameRequest.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IReserveBrokenGamesRequest;
import com.bralevo.core.messages.api.RequestMessage;

public class ReserveBrokenGamesRequest extends RequestMessage implements IReserveBrokenGamesRequest {
	
	private static final long serialVersionUID = 8758067261080383290L;

	public static final int ID = MessagesEnumCasino.CasinoReserveBrokenGamesRequest.getId();
	
	/**
	 * Stays null until setBrokenGameString is called. Its format is not parsed here; the value is
	 * only stored and returned.
	 */
	private String brokenGameString;
	
	public ReserveBrokenGamesRequest() {
		super(ID);
	}

	@Override
	public String getBrokenGameString() {
		return brokenGameString;
	}

	public void setBrokenGameString(String brokenGameString) {
		this.brokenGameString = brokenGameString;
	}

	@Override
	public String toString() {
		return "ReserveBrokenGamesRequest [brokenGameString=" + brokenGameString + ", "
				+ super.toString() + "]";
	}
	
}
