/*
 * A slot game request carrying the player's picks as a list of strings under the
 * CasinoPickBonusRequest id, read through IPickBonusRequest.
 */
package com.bralevo.casino.gateway.game.messages.slotgames;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.slotgames.IPickBonusRequest;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;
import java.util.List;

/**
 * The player's picks in a pick bonus.
 */
public class PickBonusRequest extends AbstractGameRequest implements IPickBonusRequest {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoPickBonusRequest.getId();

	/**
	 * Order and duplicates are kept as given. Null when unset.
	 */
	private List<String> picks;

	public PickBonusRequest() {
		super(ID);
	}

	public List<String> getPicks() {
		return picks;
	}

	public void setPicks(List<String> picks) {
		// Keeps the caller's list itself rather than a copy, so later edits to it show here.
		this.picks = picks;
	}

	@Override
	public String toString() {
		return "PickBonusRequest [picks=" + picks + ", " + super.toString() + "]";
	}

}
