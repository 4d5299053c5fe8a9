package com.bralevo.casino.common.types.game.response;

import java.util.ArrayList;
import java.util.List;

/**
 * Bonus money data; the game codes print under the label playableGameType.
 */
public class BonusDataGSB extends BonusData {

	private Double bonusMoneyAmount;
	private String displayName;
	private String marketingName;
	private ArrayList<String> gameCodes;

	/**
	 * @return the bonusMoneyAmount
	 */
	public Double getBonusMoneyAmount() {
		return bonusMoneyAmount;
	}

	/**
	 * @param bonusMoneyAmount
	 *            the bonusMoneyAmount to set
	 */
	public void setBonusMoneyAmount(Double bonusMoneyAmount) {
		this.bonusMoneyAmount = bonusMoneyAmount;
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

	@Override
	public String toString() {
		return "BonusDataGSB [bonusMoneyAmount=" + bonusMoneyAmount + ", displayName=" + displayName + ", marketingName=" + marketingName + ", playableGameType="
				+ toString(getGameCodes()) + "]";
	}

	/**
	 * Same joining rule as the other bonus types: no separator, and "" for a null list.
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
