/*
 * Adds a list of winning numbers to the base reply. The list is stored and returned by reference,
 * not copied, and toString prints it before the base class's text, for example history=[17, 4].
 */
package com.bralevo.casino.common.types.game.ro.response;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;
import java.util.List;

/**
 * The last winning numbers of the roulette table, in the server's order.
 */
public class RouletteHistoryInfo extends AbstractCasinoGameInfo {

	private static final long serialVersionUID = 1L;

	private List<Integer> history;

	public List<Integer> getHistory() {
		return history;
	}

	public void setHistory(List<Integer> history) {
		this.history = history;
	}

	@Override
	public String toString() {
		return "RouletteHistoryInfo [history=" + history + ", " + super.toString() + "]";
	}

}
