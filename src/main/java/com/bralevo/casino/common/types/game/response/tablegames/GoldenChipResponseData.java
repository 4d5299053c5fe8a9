package com.bralevo.casino.common.types.game.response.tablegames;

import com.bralevo.core.common.types.api.IData;

/**
 * Golden chips placed on a bet as the server reports them: chip value, how many, and the bonus they come from.
 */
public class GoldenChipResponseData implements IData {

	private Long value;
	private Long count;
	private String bonusId;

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
		return "GoldenChipResponseData [value=" + value + ", count=" + count + ", bonusId=" + bonusId + "]";
	}

}
