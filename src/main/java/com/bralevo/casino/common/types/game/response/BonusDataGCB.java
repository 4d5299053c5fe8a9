package com.bralevo.casino.common.types.game.response;

import java.util.ArrayList;
import java.util.List;

/**
 * Golden coin bonus data; the bonus id is printed first in toString.
 */
public class BonusDataGCB extends BonusData {

	private Double goldenCoinsValue;
	private Integer goldenCoinsCounts;
	private Double winnings;
	private String displayName;
	private String marketingName;
	private ArrayList<String> gameCodes;
	private String bonusId;

	public Double getGoldenCoinsValue() {
		return goldenCoinsValue;
	}

	/**
	 * @param goldenCoinsValue
	 *            the goldenCoinsValue to set
	 */
	public void setGoldenCoinsValue(Double goldenCoinsValue) {
		this.goldenCoinsValue = goldenCoinsValue;
	}

	/**
	 * @return the goldenCoinsCounts
	 */
	public Integer getGoldenCoinsCounts() {
		return goldenCoinsCounts;
	}

	/**
	 * @param goldenCoinsCounts
	 *            the goldenCoinsCounts to set
	 */
	public void setGoldenCoinsCounts(Integer goldenCoinsCounts) {
		this.goldenCoinsCounts = goldenCoinsCounts;
	}

	/**
	 * @return the winnings
	 */
	public Double getWinnings() {
		return winnings;
	}

	/**
	 * @param winnings
	 *            the winnings to set
	 */
	public void setWinnings(Double winnings) {
		this.winnings = winnings;
	}

	/**
	 * @return the displayName
	 */
	public String getDisplayName() {
		return displayName;
	}

	/**
	 * @param displayName
	 *            the displayName to set
	 */
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * @return the marketingName
	 */
	public String getMarketingName() {
		return marketingName;
	}

	/**
	 * @param marketingName
	 *            the marketingName to set
	 */
	public void setMarketingName(String marketingName) {
		this.marketingName = marketingName;
	}

	/**
	 * @return the gameCodes
	 */
	public ArrayList<String> getGameCodes() {
		return gameCodes;
	}

	/**
	 * @param gameCodes
	 *            the gameCodes to set
	 */
	public void setGameCodes(ArrayList<String> gameCodes) {
		this.gameCodes = gameCodes;
	}

	/**
	 * @return the bonusId
	 */
	public String getBonusId() {
		return bonusId;
	}

	/**
	 * @param bonusId
	 *            the bonusId to set
	 */
	public void setBonusId(String bonusId) {
		this.bonusId = bonusId;
	}

	@Override
	public String toString() {
		return "BonusDataGCB [bonusId=" + bonusId + ", goldenCoinsValue=" + goldenCoinsValue + ", goldenCoinsCounts=" + goldenCoinsCounts + ", winnings=" + winnings
				+ ", displayName=" + displayName + ", marketingName=" + marketingName + ", gameCodes=" + toString(getGameCodes()) + "]";
	}

	/**
	 * Returns "" for null and joins elements with no separator, for example "[ab]".
	 */
	private String toString(List<String> list) {

		if (list == null)
			return "";

		StringBuilder sb = new StringBuilder();
		sb.append("[");
		for (int i = 0; i < list.size(); i++)
			sb.append(list.get(i));
		return sb.append("]").toString();
	}

}
