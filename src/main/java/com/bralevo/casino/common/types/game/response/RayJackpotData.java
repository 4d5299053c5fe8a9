/*
 * Data record of a jackpot level, a total jackpot win and a waiting time, all nullable boxed
 * values with plain accessors and a one-line toString.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.core.common.types.api.IData;

public class RayJackpotData implements IData {
	/**
	 * Fixes the serialized form's version identifier, so saved instances stay readable while the
	 * fields remain compatible.
	 */
	private static final long serialVersionUID = -8786884870956124917L;
	private Integer level;
	private Long totalJpWin;
	private Long waitingTime;

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public Long getTotalJpWin() {
		return totalJpWin;
	}

	public void setTotalJpWin(Long totalJpWin) {
		this.totalJpWin = totalJpWin;
	}

	public Long getWaitingTime() {
		return waitingTime;
	}

	public void setWaitingTime(Long waitingTime) {
		this.waitingTime = waitingTime;
	}

	@Override
	public String toString() {
		return "RayJackpotData [level=" + level + ", totalJpWin=" + totalJpWin + ", waitingTime=" + waitingTime + "]";
	}
}
