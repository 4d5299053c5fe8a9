/*
 * Data record pairing a coin size with a jackpot amount, both nullable Long values; instances fill
 * the per-name lists of the jackpot update response.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.core.common.types.api.IData;

public class JackpotUpdates implements IData {
	private Long coinSize;
	private Long jackpot;

	public Long getCoinSize() {
		return coinSize;
	}

	public Long getJackpot() {
		return jackpot;
	}

	public void setCoinSize(Long coinSize) {
		this.coinSize = coinSize;
	}

	public void setJackpot(Long jackpot) {
		this.jackpot = jackpot;
	}

	@Override
	public String toString() {
		return "JackpotUpdates [coinSize=" + coinSize + ", jackpot=" + jackpot + "]";
	}

}
