/*
 * Serializable IData holder for a list of GoldenChipRequestData entries. The list is stored and
 * returned without copying, so the caller and this object share it.
 */
package com.bralevo.casino.common.types.game.requests.tablegames;

import com.bralevo.core.common.types.api.IData;

import java.util.List;

public class GoldenChipsRequestData implements IData {
	private static final long serialVersionUID = 5694857734330080291L;
	
	private List<GoldenChipRequestData> goldenChips;

	public GoldenChipsRequestData() {
	}

	public GoldenChipsRequestData(List<GoldenChipRequestData> goldenChips) {
		this.goldenChips = goldenChips;
	}

	public List<GoldenChipRequestData> getGoldenChips() {
		return goldenChips;
	}

	public void setGoldenChips(List<GoldenChipRequestData> goldenChips) {
		this.goldenChips = goldenChips;
	}

	@Override
	public String toString() {
		// Relies on the list's own toString, and prints "null" when no list was set.
		return "GoldenChipData [goldenChips=" + goldenChips + "]";
	}
	
}
