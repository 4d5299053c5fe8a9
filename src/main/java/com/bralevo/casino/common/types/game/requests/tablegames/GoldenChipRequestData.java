/*
 * Data holder for golden chips on a table bet, filled through one of three constructors or through
 * the setters.
 */
package com.bralevo.casino.common.types.game.requests.tablegames;

import com.bralevo.core.common.types.api.IData;

/**
 * Golden chips put on a bet: chip value, how many, and the bonus they come from; the bonus id is
 * left out when the chips have none.
 */
public class GoldenChipRequestData implements IData {

	private Long value;
	private Long count;
	private String bonusId;

	/**
	 * Leaves all three fields null, for code that fills them through the setters.
	 */
	public GoldenChipRequestData() {
	}

	public GoldenChipRequestData(Long value, Long count) {
		this.value = value;
		this.count = count;
	}

	/**
	 * Calls the two-argument constructor, then adds the bonus id; e.g. (500L, 3L, "b1") gives
	 * value 500, count 3, bonusId b1.
	 */
	public GoldenChipRequestData(Long value, Long count, String bonusId) {
		this(value, count);
		this.bonusId = bonusId;
	}

	public Long getValue() {
		return value;
	}

	public void setValue(Long value) {
		this.value = value;
	}

	public Long getCount() {
		return count;
	}

	public void setCount(Long count) {
		this.count = count;
	}

	public String getBonusId() {
		return bonusId;
	}

	public void setBonusId(String bonusId) {
		this.bonusId = bonusId;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " [value=" + value + ", count=" + count + ", bonusId=" + bonusId + "]";
	}
}
