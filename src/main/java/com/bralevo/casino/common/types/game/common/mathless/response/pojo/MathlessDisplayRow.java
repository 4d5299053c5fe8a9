/*
 * Wraps one list of symbol ids; the list reference is stored and returned exactly as given.
 */
package com.bralevo.casino.common.types.game.common.mathless.response.pojo;

import com.bralevo.core.common.types.api.IData;
import java.util.List;

/**
 * One reel of the display: the symbol ids, top to bottom.
 */
public class MathlessDisplayRow implements IData {

	/**
	 * Null until setRow is called; no copy or check is made.
	 */
	private List<Integer> row;

	public List<Integer> getRow() {
		return row;
	}

	public void setRow(List<Integer> row) {
		this.row = row;
	}

	@Override
	public String toString() {
		return "MathlessDisplayRow [row=" + row + "]";
	}

}
