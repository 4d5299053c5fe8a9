package com.bralevo.casino.common.types.game.response;

import com.bralevo.core.common.types.api.IInfo;

import java.util.List;
import java.util.Map;

/**
 * Holds the bet limits for a game, with an optional list of alternative limits of the same type
 * and a map of per-type spin limits.
 */
public class GameLimitsInfo implements IInfo {

	private Integer funNoticeGames;
	private Integer funNoticePayouts;
	private String gameGroup;
	private Long minBet;
	private Long maxBet;
	private Long minPosBet;
	private Long maxPosBet;
	private List<Long> coinSizes;
	private Long overrideCoin;
	private List<RouletteLimits> rouletteLimits;
    private SidebetLimits sidebetLimits;
    /**
     * altLimits holds nested GameLimitsInfo objects, and toString prints them in turn, so deep
     * nesting gives long output.
     */
    private List<GameLimitsInfo> altLimits;
    /**
     * The map keys are SpinAWinLimitTypesEnum values, each pointing to its own LimitsData.
     */
    private Map<SpinAWinLimitTypesEnum, LimitsData> spinAWinLimits;

	/**
	 * @return the funNoticeGames
	 */
	public Integer getFunNoticeGames() {
		return funNoticeGames;
	}

	/**
	 * @param funNoticeGames the funNoticeGames to set
	 */
	public void setFunNoticeGames(final Integer funNoticeGames) {
		this.funNoticeGames = funNoticeGames;
	}

	/**
	 * @return the funNoticePayouts
	 */
	public Integer getFunNoticePayouts() {
		return funNoticePayouts;
	}

	/**
	 * @param funNoticePayouts the funNoticePayouts to set
	 */
	public void setFunNoticePayouts(final Integer funNoticePayouts) {
		this.funNoticePayouts = funNoticePayouts;
	}

	/**
	 * @return the gameGroup
	 */
	public String getGameGroup() {
		return gameGroup;
	}

	/**
	 * @param gameGroup the gameGroup to set
	 */
	public void setGameGroup(final String gameGroup) {
		this.gameGroup = gameGroup;
	}

	/**
	 * @return the minBet
	 */
	public Long getMinBet() {
		return minBet;
	}

	/**
	 * @param minBet the minBet to set
	 */
	public void setMinBet(final Long minBet) {
		this.minBet = minBet;
	}

	/**
	 * @return the maxBet
	 */
	public Long getMaxBet() {
		return maxBet;
	}

	/**
	 * @param maxBet the maxBet to set
	 */
	public void setMaxBet(final Long maxBet) {
		this.maxBet = maxBet;
	}

	/**
	 * @return the minPosBet
	 */
	public Long getMinPosBet() {
		return minPosBet;
	}

	/**
	 * @param minPosBet the minPosBet to set
	 */
	public void setMinPosBet(final Long minPosBet) {
		this.minPosBet = minPosBet;
	}

	/**
	 * @return the maxPosBet
	 */
	public Long getMaxPosBet() {
		return maxPosBet;
	}

	/**
	 * @param maxPosBet the maxPosBet to set
	 */
	public void setMaxPosBet(final Long maxPosBet) {
		this.maxPosBet = maxPosBet;
	}

	/**
	 * @return the coinSizes
	 */
	public List<Long> getCoinSizes() {
		return coinSizes;
	}

	/**
	 * @param coinSizes the coinSizes to set
	 */
	public void setCoinSizes(final List<Long> coinSizes) {
		// The coin size and limit collections are stored by reference, so later changes by the
		// caller show through here.
		this.coinSizes = coinSizes;
	}

	/**
	 * @return the overrideCoin
	 */
	public Long getOverrideCoin() {
		return overrideCoin;
	}

	/**
	 * @param overrideCoin the overrideCoin to set
	 */
	public void setOverrideCoin(final Long overrideCoin) {
		this.overrideCoin = overrideCoin;
	}

	/**
	 * @return the rouletteLimits
	 */
	public List<RouletteLimits> getRouletteLimits() {
		return rouletteLimits;
	}

	/**
	 * @param rouletteLimits the rouletteLimits to set
	 */
	public void setRouletteLimits(final List<RouletteLimits> rouletteLimits) {
		this.rouletteLimits = rouletteLimits;
	}

    /**
     * @return the sidebetLimits
     */
    public SidebetLimits getSidebetLimits() {
        return sidebetLimits;
    }

    /**
     * @param sidebetLimits the sidebetLimits to set
     */
    public void setSidebetLimits(SidebetLimits sidebetLimits) {
        this.sidebetLimits = sidebetLimits;
    }

    /**
     * @return the altLimits
     */
    public List<GameLimitsInfo> getAltLimits() {
        return altLimits;
    }

    /**
     * @param altLimits the altLimits to set
     */
    public void setAltLimits(List<GameLimitsInfo> altLimits) {
        this.altLimits = altLimits;
    }

	/**
	 * @return the spinAWinLimits
	 */
	public Map<SpinAWinLimitTypesEnum, LimitsData> getSpinAWinLimits() {
		return spinAWinLimits;
	}

	/**
	 * @param spinAWinLimits the spinAWinLimits to set
	 */
	public void setSpinAWinLimits(Map<SpinAWinLimitTypesEnum, LimitsData> spinAWinLimits) {
		this.spinAWinLimits = spinAWinLimits;
	}

	@Override
	public String toString() {
		return "GameLimitsInfo [funNoticeGames=" + funNoticeGames + ", funNoticePayouts=" + funNoticePayouts + ", gameGroup=" + gameGroup + ", minBet=" + minBet
				+ ", maxBet=" + maxBet + ", minPosBet=" + minPosBet + ", maxPosBet=" + maxPosBet + ", coinSizes=" + coinSizes + ", overrideCoin=" + overrideCoin
				+ ", rouletteLimits=" + rouletteLimits + ", sidebetLimits=" + sidebetLimits + ", altLimits=" + altLimits + ", spinAWinLimits=" + spinAWinLimits + "]";
	}

}
