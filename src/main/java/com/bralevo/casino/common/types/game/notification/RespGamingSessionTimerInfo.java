/*
 * Session timer reply implementing IInfo directly, so toString carries no inherited state.
 */
package com.bralevo.casino.common.types.game.notification;

import com.bralevo.core.common.types.api.IInfo;

public class RespGamingSessionTimerInfo implements IInfo{
	
	/**
	 * Starts at 0, while currentValueMilliSeconds starts null; as named, the limit is in minutes
	 * and the current value in milliseconds, so a limit of 30 matches 1,800,000.
	 */
	private Long sessionTimerLimitMinutes = 0L;
    private Long currentValueMilliSeconds;
    
	public Long getSessionTimerLimitMinutes() {
		return sessionTimerLimitMinutes;
	}
	public void setSessionTimerLimitMinutes(Long sessionTimerLimitMinutes) {
		this.sessionTimerLimitMinutes = sessionTimerLimitMinutes;
	}
	public Long getCurrentValueMilliSeconds() {
		return currentValueMilliSeconds;
	}
	public void setCurrentValueMilliSeconds(Long currentValueMilliSeconds) {
		this.currentValueMilliSeconds = currentValueMilliSeconds;
	}
	
	@Override
	public String toString() {
		return "RespGamingSessionTimerInfo [sessionTimerLimitMinutes="
				+ sessionTimerLimitMinutes + ", currentValueMilliSeconds="
				+ currentValueMilliSeconds + "]";
	}


    
}
