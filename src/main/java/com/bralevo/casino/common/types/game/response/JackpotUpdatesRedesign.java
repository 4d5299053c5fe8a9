/*
 * Data record for one redesigned jackpot: a game code and level, a guaranteed hit time and amount,
 * and five Double settings for multipliers, a fixed win and bet and win caps. It only holds
 * values; nothing here checks ranges or ties the fields together, and any of them may stay null.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.core.common.types.api.IData;

public class JackpotUpdatesRedesign implements IData {
	private String gameCode;
	private String level;
	/**
	 * Kept as text; this class never parses or validates the time format.
	 */
	private String guaranteedHitTime;
	private Double betMult;
	private Double seedMult;
	private Double fixedWin;
	private Double maxBet;
	private Double maxWin;
	/**
	 * The only whole-number amount in the record, unlike the Double fields above.
	 */
	private Long guaranteedHitAmount;	
	
	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getGuaranteedHitTime() {
		return guaranteedHitTime;
	}

	public void setGuaranteedHitTime(String guaranteedHitTime) {
		this.guaranteedHitTime = guaranteedHitTime;
	}

	public Double getBetMult() {
		return betMult;
	}

	public void setBetMult(Double betMult) {
		this.betMult = betMult;
	}

	public Double getSeedMult() {
		return seedMult;
	}

	public void setSeedMult(Double seedMult) {
		this.seedMult = seedMult;
	}

	public Double getFixedWin() {
		return fixedWin;
	}

	public void setFixedWin(Double fixedWin) {
		this.fixedWin = fixedWin;
	}

	public Double getMaxBet() {
		return maxBet;
	}

	public void setMaxBet(Double maxBet) {
		this.maxBet = maxBet;
	}

	public Double getMaxWin() {
		return maxWin;
	}

	public void setMaxWin(Double maxWin) {
		this.maxWin = maxWin;
	}
	
	public Long getGuaranteedHitAmount() {
		return guaranteedHitAmount;
	}

	
	public void setGuaranteedHitAmount(Long guaranteedHitAmount) {
		this.guaranteedHitAmount = guaranteedHitAmount;
	}
	


	/**
	 * Text fields and the hit amount appear in single quotes, so an unset code prints as
	 * gameCode='null' and an amount of 500 as guaranteedHitAmount='500'.
	 */
	@Override
	public String toString() {
		return "JackpotUpdatesRedesign" + "{" +
				"gameCode='" + gameCode + '\'' +
				", level='" + level + '\'' +
				", guaranteedHitTime='" + guaranteedHitTime + '\'' +
				", guaranteedHitAmount='" + guaranteedHitAmount + '\'' +
				", betMult=" + betMult +
				", seedMult=" + seedMult +
				", fixedWin=" + fixedWin +
				", maxBet=" + maxBet +
				", maxWin=" + maxWin +
				'}';
	}

}
