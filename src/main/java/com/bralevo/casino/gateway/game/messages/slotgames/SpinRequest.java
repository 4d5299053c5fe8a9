/*
 * A slot game request describing one spin with a bet, a coin count, a list of line numbers and a
 * spin type. It is sent under the CasinoSpinRequest id and read through ISpinRequest.
 */
package com.bralevo.casino.gateway.game.messages.slotgames;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.slotgames.ISpinRequest;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;
import java.util.List;

/**
 * One spin of a slot game: the bet, the number of coins, the played lines and the spin type.
 */
public class SpinRequest extends AbstractGameRequest implements ISpinRequest {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoSpinRequest.getId();

	/**
	 * Primitive, like numCoins, so unset values read as 0. Nothing here rejects a zero or negative
	 * bet.
	 */
	private long bet;
	private int numCoins;
	/**
	 * The caller's list itself, in the given order, and null when unset. Nothing here checks it
	 * against numCoins or bet.
	 */
	private List<Integer> lines;
	private String spinType;

	public SpinRequest() {
		super(ID);
	}

	public long getBet() {
		return bet;
	}

	public void setBet(long bet) {
		this.bet = bet;
	}

	public int getNumCoins() {
		return numCoins;
	}

	public void setNumCoins(int numCoins) {
		this.numCoins = numCoins;
	}

	public List<Integer> getLines() {
		return lines;
	}

	public void setLines(List<Integer> lines) {
		this.lines = lines;
	}

	public String getSpinType() {
		return spinType;
	}

	public void setSpinType(String spinType) {
		this.spinType = spinType;
	}

	@Override
	public String toString() {
		return "SpinRequest [bet=" + bet + ", numCoins=" + numCoins + ", lines=" + lines + ", spinType=" + spinType + ", " + super.toString() + "]";
	}

}
