/*
 * Holds bet limits for a game. It has a game group, an overall minimum and maximum bet, a second
 * minimum and maximum pair named for position bets, a list of coin sizes, an override coin, and
 * two Integer counts for fun notices. Every value is stored as given. Nothing checks that a
 * minimum stays at or below its maximum, or that the override coin is among the coin sizes.
 */
package com.bralevo.casino.common.types.game.common.response;

import com.bralevo.core.common.types.api.IInfo;

import java.util.List;

public class SmartGameLimitsInfo implements IInfo {
    /**
     * Both fun notice counts are boxed Integers and stay null until set.
     */
    private Integer funNoticeGames;
    private Integer funNoticePayouts;    
    private String gameGroup;
    /**
     * Bet limits are Longs, so they hold whole numbers only, and null means no limit was supplied.
     */
    private Long minBet;
    private Long maxBet;   
    
    private Long minPosBet;
    private Long maxPosBet;
    /**
     * The list is kept by reference, and readers must treat null and empty as different states.
     */
    private List<Long> coinSizes;
    private Long overrideCoin;
    

    public Integer getFunNoticeGames() {
        return funNoticeGames;
    }

    public void setFunNoticeGames(Integer funNoticeGames) {
        this.funNoticeGames = funNoticeGames;
    }

    public Integer getFunNoticePayouts() {
        return funNoticePayouts;
    }

    public void setFunNoticePayouts(Integer funNoticePayouts) {
        this.funNoticePayouts = funNoticePayouts;
    }

    public String getGameGroup() {
        return gameGroup;
    }

    public void setGameGroup(String gameGroup) {
        this.gameGroup = gameGroup;
    }

	public Long getMinBet() {
		return minBet;
	}

	public void setMinBet(Long minBet) {
		this.minBet = minBet;
	}

	public Long getMaxBet() {
		return maxBet;
	}

	public void setMaxBet(Long maxBet) {
		this.maxBet = maxBet;
	}

	public Long getMinPosBet() {
		return minPosBet;
	}

	public void setMinPosBet(Long minPosBet) {
		this.minPosBet = minPosBet;
	}

	public Long getMaxPosBet() {
		return maxPosBet;
	}

	public void setMaxPosBet(Long maxPosBet) {
		this.maxPosBet = maxPosBet;
	}

	public List<Long> getCoinSizes() {
		return coinSizes;
	}

	public void setCoinSizes(List<Long> coinSizes) {
		this.coinSizes = coinSizes;
	}

	public Long getOverrideCoin() {
		return overrideCoin;
	}

	public void setOverrideCoin(Long overrideCoin) {
		this.overrideCoin = overrideCoin;
	}

	@Override
	public String toString() {
		// The printed label reads GameLimitsInfo instead of the class name, so a text search for
		// SmartGameLimitsInfo will not find these log lines.
		return "GameLimitsInfo [funNoticeGames=" + funNoticeGames + ", funNoticePayouts=" + funNoticePayouts
				+ ", gameGroup=" + gameGroup + ", minBet=" + minBet + ", maxBet=" + maxBet + ", minPosBet=" + minPosBet
				+ ", maxPosBet=" + maxPosBet + ", coinSizes=" + coinSizes + ", overrideCoin=" + overrideCoin + "]";
	}        
}
