/*
 * Adds two Long caps, maxWin and bonusMaxWin, to AbstractCasinoGameInfo; the class stores them but
 * applies neither.
 */
package com.bralevo.casino.common.types.game.common.notification;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

public class WinCappingInfo extends AbstractCasinoGameInfo {
	private Long maxWin;
	private Long bonusMaxWin;

	public Long getMaxWin() {
		return maxWin;
	}

	public void setMaxWin(Long maxWin) {
		this.maxWin = maxWin;
	}

	public Long getBonusMaxWin() {
		return bonusMaxWin;
	}

	public void setBonusMaxWin(Long bonusMaxWin) {
		this.bonusMaxWin = bonusMaxWin;
	}

	/**
	 * Prints only the two caps and no inherited fields, e.g. WinCappingInfo{maxWin=5000,
	 * bonusMaxWin=null}.
	 */
	@Override
	public String toString() {
		return "WinCappingInfo{" +
				"maxWin=" + maxWin +
				", bonusMaxWin=" + bonusMaxWin +
				'}';
	}
}
