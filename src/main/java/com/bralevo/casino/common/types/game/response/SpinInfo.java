/*
 * Spin result that holds the reel stops as a list of integers.
 */
package com.bralevo.casino.common.types.game.response;

import java.util.List;

/**
 * Result of a spin: the reel stops the server drew.
 */
public class SpinInfo extends AbstractCasinoGameInfo {

	private static final long serialVersionUID = 1L;

	/**
	 * E.g. [3, 17, 8] for three stops; null until set, and the list is stored as passed.
	 */
	private List<Integer> results;

	public List<Integer> getResults() {
		return results;
	}

	public void setResults(List<Integer> results) {
		this.results = results;
	}

	@Override
	public String toString() {
		return "SpinInfo [results=" + results + ", " + super.toString() + "]";
	}

}
