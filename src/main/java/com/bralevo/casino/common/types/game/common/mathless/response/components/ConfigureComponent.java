/*
 * Plain data holder with two nullable Long fields and accessors; toString prints both for logging.
 */
package com.bralevo.casino.common.types.game.common.mathless.response.components;

import com.bralevo.core.common.types.api.IData;

/**
 * The bet set up by the server when the game starts: coin size and total bet.
 */
public class ConfigureComponent implements IData {

	/**
	 * Both stay null until set; the boxed type lets a missing value be told apart from zero.
	 */
	private Long coin;
	private Long totalBet;

	public Long getCoin() {
		return coin;
	}

	public void setCoin(Long coin) {
		this.coin = coin;
	}

	public Long getTotalBet() {
		return totalBet;
	}

	public void setTotalBet(Long totalBet) {
		this.totalBet = totalBet;
	}

	@Override
	public String toString() {
		return "ConfigureComponent [coin=" + coin + ", totalBet=" + totalBet + "]";
	}

}
