/*
 * Holds one reel strip of symbol ids, built from either an int array or a list, and serves symbols
 * by index or by range.
 */
package com.bralevo.ngm.games.common4.slot.model.common;

import com.bralevo.ngm.games.common4.slot.utils.SlotUtils;

import java.util.ArrayList;
import java.util.List;

public class Reel {

	private int[] _symbols;
	private List<Integer> symbols;

	public Reel(int[] symbolIds) {
		this._symbols = symbolIds;
	}

	public Reel(List<Integer> symbolIds) {
		this.symbols = symbolIds;
	}

	/**
	 * When built from an array, the ids are boxed into a list once and cached; when built from a
	 * list, that same list is returned.
	 */
	public List<Integer> getSymbols() {
		if (symbols == null) {
			symbols = new ArrayList<Integer>();
			for (int symbolId : _symbols) {
				symbols.add(symbolId);
			}
		}
		return symbols;
	}

	public Integer getSymbolByIndex(int index) {
		return getSymbols().get(index);
	}

	public List<Integer> getSymbolsByRange(int start, int finish) {
		return SlotUtils.getReelSymbolIdsByRange(this, start, finish);
	}

	public int length() {
		return getSymbols().size();
	}

}
