/*
 * Response payload carrying one jackpot amount as a boxed Long, null until set, plus the inherited
 * AbstractCasinoGameInfo fields.
 */
package com.bralevo.casino.common.types.game.response;

public class UpdateJackpotInfo extends AbstractCasinoGameInfo {
	private Long jackpotAmount;

	@Override
	public String toString() {
		return "UpdateJackpotInfo [jackpotAmount=" + jackpotAmount + ", " + super.toString() + "]";
	}

	public Long getJackpotAmount() {
		return jackpotAmount;
	}

	public void setJackpotAmount(Long jackpotAmount) {
		this.jackpotAmount = jackpotAmount;
	}
}
