/*
 * Request for the poker finish action that adds a list of card holds to the AbstractGameRequest
 * fields. The list is set through setCardHolds and read through the IPokerFinishRequest getter.
 */
package com.bralevo.casino.gateway.game.messages.poker;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.poker.requests.IPokerFinishRequest;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

import java.util.List;

public class PokerFinishRequest extends AbstractGameRequest implements IPokerFinishRequest
{
	private static final long serialVersionUID = -267039597339019010L;
	public static final int ID = MessagesEnumCasino.CasinoPokerFinishRequest.getId();

	/**
	 * Starts as null, so getCardHolds returns null until it is set; the setter stores the caller's
	 * list reference as given.
	 */
	private List<Integer> cardHolds = null;
	
	public PokerFinishRequest() {
		super(ID);
	}

	@Override
	public List<Integer> getCardHolds() {
		return cardHolds;
	}

	public void setCardHolds(List<Integer> cardHolds) {
		this.cardHolds = cardHolds;
	}

	/**
	 * Through string concatenation, an unset list prints as "cardHolds=null".
	 */
	public String toString() {
		return "PokerFinishRequest [cardHolds=" + cardHolds + ", "+super.toString()+"]";
	}
}
