/*
 * Holds one side bet amount and one plus-three bet amount. Each has golden chip data from the
 * player's request and golden chip data for the win sent back. BjtoMarshaller reads the two
 * amounts and the two request chip fields; the response chip fields are only stored and printed.
 * Accessors store and return references without checks.
 */
package com.bralevo.casino.common.types.game.bjto;

import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipsRequestData;
import com.bralevo.casino.common.types.game.response.tablegames.GoldenChipsResponseData;
import com.bralevo.core.common.types.api.IInfo;

public class BjtoSideBet implements IInfo {
	
	/**
	 * BjtoMarshaller unboxes this when sideBetGC is set.
	 */
	private Long sideBet;
	private GoldenChipsRequestData  sideBetGC;//For side bet request from user
	/**
	 * When this is null, BjtoMarshaller emits no X separator and no plus-three part for this side
	 * bet.
	 */
	private Long plusThree;
	private GoldenChipsRequestData  plusThreeGC;//For plus three request from user
	private GoldenChipsResponseData sideBetResponseChips;//For Bjto games side bet wins
	private GoldenChipsResponseData  plusThreeResponseChips;//For Bjto games plus three wins

	public Long getSideBet() {
		return sideBet;
	}

	public void setSideBet(Long sideBet) {
		this.sideBet = sideBet;
	}

	public GoldenChipsRequestData getSideBetGC() {
		return sideBetGC;
	}

	public void setSideBetGC(GoldenChipsRequestData sideBetGC) {
		this.sideBetGC = sideBetGC;
	}

	public Long getPlusThree() {
		return plusThree;
	}

	public void setPlusThree(Long plusThree) {
		this.plusThree = plusThree;
	}

	public GoldenChipsRequestData getPlusThreeGC() {
		return plusThreeGC;
	}

	public void setPlusThreeGC(GoldenChipsRequestData plusThreeGC) {
		this.plusThreeGC = plusThreeGC;
	}

	public GoldenChipsResponseData getSideBetResponseChips() {
		return sideBetResponseChips;
	}

	public void setSideBetResponseChips(GoldenChipsResponseData sideBetResponseChips) {
		this.sideBetResponseChips = sideBetResponseChips;
	}

	public GoldenChipsResponseData getPlusThreeResponseChips() {
		return plusThreeResponseChips;
	}

	public void setPlusThreeResponseChips(GoldenChipsResponseData plusThreeResponseChips) {
		this.plusThreeResponseChips = plusThreeResponseChips;
	}

	/**
	 * Prints the two amounts and the two response chip fields, but not sideBetGC or plusThreeGC.
	 */
	@Override
	public String toString() {
		return "BjtoSideBet{" +
				"sideBet=" + sideBet +
				", sideBetResponseChips=" + sideBetResponseChips +
				", plusThree=" + plusThree +
				", plusThreeResponseChips=" + plusThreeResponseChips +
				'}';
	}
}
