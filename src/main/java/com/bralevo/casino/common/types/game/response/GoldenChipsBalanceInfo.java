/*
 * Carries a list of strings as a game response on top of the common casino game info, and prints
 * that list through its own formatter inside toString.
 */
package com.bralevo.casino.common.types.game.response;

import java.util.ArrayList;
import java.util.List;

public class GoldenChipsBalanceInfo extends AbstractCasinoGameInfo {
	private static final long serialVersionUID = -5347991175371470301L;

	private ArrayList<String> goldenChipsBalance;

	public ArrayList<String> getGoldenChipsBalance() {
		return goldenChipsBalance;
	}

	public void setGoldenChipsBalance(ArrayList<String> goldenChipsBalance) {
		this.goldenChipsBalance = goldenChipsBalance;
	}

	@Override
	public String toString() {
		return "GoldenChipsBalanceInfo [goldenChipsBalance=" + toString(goldenChipsBalance) + ", " + super.toString() + "]";
	}

	/**
	 * Returns an empty string for a null list, otherwise joins the items inside brackets with no
	 * separator, so a list of "5" and "10" prints as [510].
	 */
	private String toString(List<String> list) {
		if (list == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		for (int i = 0; i < list.size(); i++) {
			sb.append(list.get(i));
		}
		sb.append("]");
		return sb.toString();
	}

}
