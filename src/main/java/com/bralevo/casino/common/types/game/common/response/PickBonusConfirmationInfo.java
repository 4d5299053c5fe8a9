/*
 * Adds a picked index as an Integer to AbstractCasinoGameInfo. No range is checked, and null means
 * the index was never set.
 */
package com.bralevo.casino.common.types.game.common.response;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

public class PickBonusConfirmationInfo extends AbstractCasinoGameInfo {
	private Integer pickedIndex;  

	public Integer getPickedIndex() {
		return pickedIndex;
	}

	public void setPickedIndex(Integer pickedIndex) {
		this.pickedIndex = pickedIndex;
	}

	@Override
	public String toString() {
		// Prints only the picked index and leaves out the inherited fields.
		return "PickBonusConfirmationInfo [pickedIndex=" + pickedIndex + "]";
	}
}
