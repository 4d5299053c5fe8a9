package com.bralevo.casino.common.types.game.response;

import java.util.ArrayList;

/**
 * Bonus balance breakdown split into three bonus lists plus a total balance and display name.
 */
public class BalanceBreakdownInfo extends AbstractCasinoGameInfo {

	private static final long serialVersionUID = -5347991175371470301L;

	private ArrayList<BonusDataGSB> gsbBonuses;
	private ArrayList<BonusDataFSB> fsbBonuses;
	private ArrayList<BonusDataGCB> gcbBonuses;
	private Double totalBalance;
	private String displayName;

	/**
	 * @return the gsbBonuses
	 */
	public ArrayList<BonusDataGSB> getGsbBonuses() {
		return gsbBonuses;
	}

	/**
	 * @param gsbBonuses
	 *            the gsbBonuses to set
	 */
	public void setGsbBonuses(ArrayList<BonusDataGSB> gsbBonuses) {
		this.gsbBonuses = gsbBonuses;
	}

	/**
	 * @return the fsbBonuses
	 */
	public ArrayList<BonusDataFSB> getFsbBonuses() {
		return fsbBonuses;
	}

	/**
	 * @param fsbBonuses
	 *            the fsbBonuses to set
	 */
	public void setFsbBonuses(ArrayList<BonusDataFSB> fsbBonuses) {
		this.fsbBonuses = fsbBonuses;
	}

	/**
	 * @return the gcbBonuses
	 */
	public ArrayList<BonusDataGCB> getGcbBonuses() {
		return gcbBonuses;
	}

	/**
	 * @param gcbBonuses
	 *            the gcbBonuses to set
	 */
	public void setGcbBonuses(ArrayList<BonusDataGCB> gcbBonuses) {
		this.gcbBonuses = gcbBonuses;
	}

	/**
	 * @return the totalBalance
	 */
	public Double getTotalBalance() {
		return totalBalance;
	}

	/**
	 * @param totalBalance
	 *            the totalBalance to set
	 */
	public void setTotalBalance(Double totalBalance) {
		this.totalBalance = totalBalance;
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

	@Override
	public String toString() {
		// The list fields go through the private helper, so a null list prints as empty text, not
		// "null".
		return "BalanceBreakdownInfo [totalBalance=" + totalBalance + ", displayName=" + displayName + ", gsbBonuses=" + toString(gsbBonuses) + ", fsbBonuses=" + toString(fsbBonuses)
				+ ", gcbBonuses=" + toString(gcbBonuses) + "], " + super.toString();
	}

	/**
	 * Returns "" for null, and otherwise the elements joined inside brackets with no separator;
	 * for example a list of "a" and "b" gives "[ab]".
	 */
	private String toString(ArrayList<?> list) {

		if (list == null)
			return "";
		
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		for (int i = 0; i < list.size(); i++)
			sb.append(list.get(i));
		return sb.append("]").toString();

	}

}
