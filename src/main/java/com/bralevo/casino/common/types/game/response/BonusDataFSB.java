package com.bralevo.casino.common.types.game.response;

import java.util.ArrayList;
import java.util.List;

/**
 * Free spin bonus data; the game codes print under the label playableGameType.
 */
public class BonusDataFSB extends BonusData {

	private Integer freeSpinAmount;
	private String displayName;
	private String marketingName;
	private ArrayList<String> gameCodes;

	/**
	 * @return the freeSpinAmount
	 */
	public Integer getFreeSpinAmount() {
		return freeSpinAmount;
	}

	/**
	 * @param freeSpinAmount
	 *            the freeSpinAmount to set
	 */
	public void setFreeSpinAmount(Integer freeSpinAmount) {
		this.freeSpinAmount = freeSpinAmount;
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
		return "BonusDataFSB [freeSpinAmount=" + freeSpinAmount + ", displayName=" + displayName + ", marketingName=" + marketingName + ", playableGameType="
				+ toString(getGameCodes()) + "]";
	}

	/**
	 * Joins elements with no separator, so "x" and "y" print as "[xy]"; a null list prints "".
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
