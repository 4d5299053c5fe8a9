/*
 * Carries the minimum and maximum stake for each side bet of a game response, along with a list of
 * progressive coin sizes and a string-keyed map of LimitsData entries. Each limit is a separate
 * pair of boxed Long fields with a plain getter and setter. Nothing ties a minimum to its maximum
 * or checks that the minimum is not above the maximum. Callers fill only the pairs a game uses,
 * and the rest stay null. toString joins the pair fields and the coin list into one line for
 * logging.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.core.common.types.api.IData;

import java.util.List;
import java.util.Map;

/**
 * Has only the implicit no-argument constructor, so an instance starts with every field null and
 * is filled through the setters. Implementing IData lets it be used wherever an IData is expected.
 */
public class SidebetLimits implements IData {
	/**
	 * Boxed Long keeps an unset limit as null. Unboxing it into a long, for example in a
	 * comparison such as bet < getPlayerMinBet(), throws NullPointerException, so check for null
	 * first.
	 */
	private Long playerMinBet;
	private Long playerMaxBet;
	private Long dealerMinBet;
	private Long dealerMaxBet;
	/**
	 * Every side bet follows one pattern: a MinBet and a MaxBet field, each nullable on its own.
	 */
	private Long twentyOnePlusThreeMinBet;
	private Long twentyOnePlusThreeMaxBet;
	private Long busterMinBet;
	private Long busterMaxBet;
	private Long luckyLuckyMinBet;
	private Long luckyLuckyMaxBet;
	private Long top3MinBet;
	private Long top3MaxBet;
	/**
	 * Unlike the other limits, this is a list of coin sizes rather than a min/max pair. The setter
	 * stores and the getter returns the caller's list itself, so later changes to that list show
	 * through this object.
	 */
	private List<Long> progressiveCoinSizes;
	private Long pocketBonusMinBet;
	private Long pocketBonusMaxBet;
	private Long tripsPlusMinBet;
	private Long tripsPlusMaxBet;
	private Long bustBonanzaMinBet;
	private Long bustBonanzaMaxBet;
	private Long freeFortuneMinBet;
	private Long freeFortuneMaxBet;
	private Long perfectPairMinBet;
	private Long perfectPairMaxBet;
	/**
	 * Keyed by string and shared by reference like the coin list, so a caller that keeps the map
	 * can still change what this object holds.
	 */
	private Map<String, LimitsData> limits;

	public Long getPlayerMinBet() {
		return playerMinBet;
	}

	public void setPlayerMinBet(Long playerMinBet) {
		this.playerMinBet = playerMinBet;
	}

	public Long getPlayerMaxBet() {
		return playerMaxBet;
	}

	public void setPlayerMaxBet(Long playerMaxBet) {
		this.playerMaxBet = playerMaxBet;
	}

	public Long getDealerMinBet() {
		return dealerMinBet;
	}

	public void setDealerMinBet(Long dealerMinBet) {
		this.dealerMinBet = dealerMinBet;
	}

	public Long getDealerMaxBet() {
		return dealerMaxBet;
	}

	public void setDealerMaxBet(Long dealerMaxBet) {
		this.dealerMaxBet = dealerMaxBet;
	}

	public Long getTwentyOnePlusThreeMinBet() {
		return twentyOnePlusThreeMinBet;
	}

	public void setTwentyOnePlusThreeMinBet(Long twentyOnePlusThreeMinBet) {
		this.twentyOnePlusThreeMinBet = twentyOnePlusThreeMinBet;
	}

	public Long getTwentyOnePlusThreeMaxBet() {
		return twentyOnePlusThreeMaxBet;
	}

	public void setTwentyOnePlusThreeMaxBet(Long twentyOnePlusThreeMaxBet) {
		this.twentyOnePlusThreeMaxBet = twentyOnePlusThreeMaxBet;
	}

	public Long getBusterMinBet() {
		return busterMinBet;
	}

	public void setBusterMinBet(Long busterMinBet) {
		this.busterMinBet = busterMinBet;
	}

	public Long getBusterMaxBet() {
		return busterMaxBet;
	}

	public void setBusterMaxBet(Long busterMaxBet) {
		this.busterMaxBet = busterMaxBet;
	}

	public Long getLuckyLuckyMinBet() {
		return luckyLuckyMinBet;
	}

	public void setLuckyLuckyMinBet(Long luckyLuckyMinBet) {
		this.luckyLuckyMinBet = luckyLuckyMinBet;
	}

	public Long getLuckyLuckyMaxBet() {
		return luckyLuckyMaxBet;
	}

	public void setLuckyLuckyMaxBet(Long luckyLuckyMaxBet) {
		this.luckyLuckyMaxBet = luckyLuckyMaxBet;
	}

	public Long getTop3MinBet() {
		return top3MinBet;
	}

	public void setTop3MinBet(Long top3MinBet) {
		this.top3MinBet = top3MinBet;
	}

	public Long getTop3MaxBet() {
		return top3MaxBet;
	}

	public void setTop3MaxBet(Long top3MaxBet) {
		this.top3MaxBet = top3MaxBet;
	}

	public List<Long> getProgressiveCoinSizes() {
		return progressiveCoinSizes;
	}

	public void setProgressiveCoinSizes(List<Long> progressiveCoinSizes) {
		this.progressiveCoinSizes = progressiveCoinSizes;
	}

	public Long getPocketBonusMinBet() {
		return pocketBonusMinBet;
	}

	public void setPocketBonusMinBet(Long pocketBonusMinBet) {
		this.pocketBonusMinBet = pocketBonusMinBet;
	}

	public Long getPocketBonusMaxBet() {
		return pocketBonusMaxBet;
	}

	public void setPocketBonusMaxBet(Long pocketBonusMaxBet) {
		this.pocketBonusMaxBet = pocketBonusMaxBet;
	}

	public Long getTripsPlusMinBet() {
		return tripsPlusMinBet;
	}

	public void setTripsPlusMinBet(Long tripsPlusMinBet) {
		this.tripsPlusMinBet = tripsPlusMinBet;
	}

	public Long getTripsPlusMaxBet() {
		return tripsPlusMaxBet;
	}

	public void setTripsPlusMaxBet(Long tripsPlusMaxBet) {
		this.tripsPlusMaxBet = tripsPlusMaxBet;
	}

	public Long getBustBonanzaMinBet() {
		return bustBonanzaMinBet;
	}

	public void setBustBonanzaMinBet(Long bustBonanzaMinBet) {
		this.bustBonanzaMinBet = bustBonanzaMinBet;
	}

	public Long getBustBonanzaMaxBet() {
		return bustBonanzaMaxBet;
	}

	public void setBustBonanzaMaxBet(Long bustBonanzaMaxBet) {
		this.bustBonanzaMaxBet = bustBonanzaMaxBet;
	}

	public Long getFreeFortuneMinBet() {
		return freeFortuneMinBet;
	}

	public void setFreeFortuneMinBet(Long freeFortuneMinBet) {
		this.freeFortuneMinBet = freeFortuneMinBet;
	}

	public Long getFreeFortuneMaxBet() {
		return freeFortuneMaxBet;
	}

	public void setFreeFortuneMaxBet(Long freeFortuneMaxBet) {
		this.freeFortuneMaxBet = freeFortuneMaxBet;
	}

	public Long getPerfectPairMinBet() {
		return perfectPairMinBet;
	}

	public void setPerfectPairMinBet(Long perfectPairMinBet) {
		this.perfectPairMinBet = perfectPairMinBet;
	}

	public Long getPerfectPairMaxBet() {
		return perfectPairMaxBet;
	}

	public void setPerfectPairMaxBet(Long perfectPairMaxBet) {
		this.perfectPairMaxBet = perfectPairMaxBet;
	}

	public Map<String, LimitsData> getLimits() {
		return limits;
	}

	public void setLimits(Map<String, LimitsData> limits) {
		this.limits = limits;
	}

	/**
	 * String concatenation renders any null field as the text null, so a partly filled object
	 * prints without failing. Values appear in field order, and the limits map is omitted.
	 */
	@Override
	public String toString() {
		return "SidebetLimits [playerMinBet=" + playerMinBet + ", playerMaxBet=" + playerMaxBet + ", dealerMinBet="
				+ dealerMinBet + ", dealerMaxBet=" + dealerMaxBet + ", twentyOnePlusThreeMinBet="
				+ twentyOnePlusThreeMinBet + ", twentyOnePlusThreeMaxBet=" + twentyOnePlusThreeMaxBet
				+ ", busterMinBet=" + busterMinBet + ", busterMaxBet=" + busterMaxBet + ", luckyLuckyMinBet="
				+ luckyLuckyMinBet + ", luckyLuckyMaxBet=" + luckyLuckyMaxBet + ", top3MinBet" + top3MinBet
				+ ", top3MaxBet=" + top3MaxBet + ", progressiveCoinSizes" + progressiveCoinSizes + ", pocketBonusMinBet"
				+ pocketBonusMinBet + ", pocketBonusMaxBet" + pocketBonusMaxBet + ", tripsPlusMinBet" + tripsPlusMinBet
				+ ", tripsPlusMaxBet" + tripsPlusMaxBet + ", bustBonanzaMinBet" + bustBonanzaMinBet
				+ ", bustBonanzaMaxBet" + bustBonanzaMaxBet + ", freeFortuneMinBet" + freeFortuneMinBet
				+ ", freeFortuneMaxBet" + freeFortuneMaxBet + ", perfectPairMinBet" + perfectPairMinBet
				+ ", perfectPairMaxBet" + perfectPairMaxBet + "]";
	}

}
