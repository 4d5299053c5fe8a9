/*
 * Roulette result response carrying an int result, a long credit and an optional Integer
 * multiplier. Because result and credit are primitives they read as 0 when unset, while multiplier
 * stays null. toString prints all three values and then appends the base class output.
 */
package com.bralevo.casino.common.types.game.ro.response;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

public class RouletteResultInfo extends AbstractCasinoGameInfo {

	private int result;
	private long credit;
	private Integer multiplier;

	public int getResult() {
		return result;
	}

	public long getCredit() {
		return credit;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setCredit(long credit) {
		this.credit = credit;
	}

	public Integer getMultiplier() {
		return multiplier;
	}

	public void setMultiplier(Integer multiplier) {
		this.multiplier = multiplier;
	}

	@Override
	public String toString() {
		return "RouletteResultInfo [result=" + result + ", credit=" + credit + ", multiplier=" + multiplier + ", " + super.toString() + "]";
	}

}
