/*
 * A slot game login that adds a version string and a coin age to the fields of
 * AbstractGameLoginRequest. It is sent under the CasinoSlotGameLoginRequest id and read through
 * ISlotGameLoginRequest.
 */
package com.bralevo.casino.gateway.game.messages.slotgames;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.slotgames.ISlotGameLoginRequest;
import com.bralevo.casino.gateway.game.messages.AbstractGameLoginRequest;

/**
 * Logs the player into a slot game with the chosen limits.
 */
public class SlotGameLoginRequest extends AbstractGameLoginRequest implements ISlotGameLoginRequest {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoSlotGameLoginRequest.getId();

	/**
	 * Null until set, with no format check.
	 */
	private String version;
	/**
	 * A primitive long, so an unset value reads as 0 and cannot be told apart from an explicit 0.
	 */
	private long coinAge;

	public SlotGameLoginRequest() {
		super(ID);
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public long getCoinAge() {
		return coinAge;
	}

	public void setCoinAge(long coinAge) {
		this.coinAge = coinAge;
	}

	@Override
	public String toString() {
		return "SlotGameLoginRequest [version=" + version + ", coinAge=" + coinAge + ", " + super.toString() + "]";
	}

}
