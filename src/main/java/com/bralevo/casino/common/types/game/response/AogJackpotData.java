/*
 * Serializable IData bean holding a jackpot level, a total win, a waiting time and a list of reel
 * positions. Every field is boxed or a reference, so each may be null.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.core.common.types.api.IData;

import java.util.List;

public class AogJackpotData implements IData {
	
	private static final long serialVersionUID = -1650216327632521985L;
	
	private Integer level;
	private Long totalJpWin;
	private Long waitingTime;
	/**
	 * Held by reference, because the setter does not copy, so later changes the caller makes to
	 * the list show through here.
	 */
	private List<Integer> jpReelInfo;
	
	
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
	public List<Integer> getJpReelInfo() {
		return jpReelInfo;
	}
	public void setJpReelInfo(List<Integer> jpReelInfo) {
		this.jpReelInfo = jpReelInfo;
	}
	@Override
	public String toString() {
		// Adds no inherited state, so the output is exactly the four fields in declaration order.
		return "AogJackpotData [level=" + level + ", totalJpWin=" + totalJpWin + ", waitingTime=" + waitingTime + ", jpReelInfo=" + jpReelInfo + "]";
	}
	
}
