/*
 * Carries one blackjack player input, read through the IBlackJackInputRequest getters: an action
 * code, a flag for whether golden chips are used, and the GoldenChipsRequestData for them.
 */
package com.bralevo.casino.gateway.game.messages.mhbj;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.mhbj.requests.IBlackJackInputRequest;
import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipsRequestData;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

public class BlackJackInputRequest extends AbstractGameRequest implements IBlackJackInputRequest {

	private static final long serialVersionUID = -5048530060747066733L;
	public static final int ID = MessagesEnumCasino.CasinoBlackJackInputRequest.getId();
	/**
	 * Holds 0 until setAction runs; it is stored as a plain int with no range check here, and
	 * gcUsed and goldenChips likewise start as false and null.
	 */
	private int action;
	private boolean gcUsed;
	private GoldenChipsRequestData goldenChips;

	public BlackJackInputRequest() {
		super(ID);
	}

	@Override
	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	@Override
	public boolean getGcUsed() {
		return gcUsed;
	}

	public void setGcUsed(boolean gcUsed) {
		this.gcUsed = gcUsed;
	}

	@Override
	public GoldenChipsRequestData getGoldenChips() {
		return goldenChips;
	}

	public void setGoldenChips(GoldenChipsRequestData goldenChips) {
		this.goldenChips = goldenChips;
	}

	@Override
	public String toString() {
		// Prints only the three fields declared here and not the inherited request fields that the
		// other requests append through super.toString().
		return "BlackJackInputRequest{" +
				"action=" + action +
				", gcUsed=" + gcUsed +
				", goldenChips=" + goldenChips +
				'}';
	}
}
