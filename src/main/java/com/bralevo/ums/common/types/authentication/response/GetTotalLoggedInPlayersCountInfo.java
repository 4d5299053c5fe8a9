/*
 * Response reporting how many players are logged in, as a boxed count, along with a calculation
 * time string and the inherited correlation id data. It is filled through setters, and toString
 * prints both values and then the parent text.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class GetTotalLoggedInPlayersCountInfo extends AbstractCorrelationIdInfo implements IInfo {
	private static final long serialVersionUID = 1L;

	/**
	 * A plain String; no time format is parsed or enforced here.
	 */
	private String calculationTime;
	/**
	 * Boxed Integer, so null (not set) can be told apart from a real count of zero.
	 */
	private Integer playerCount;

	public String getCalculationTime() {
		return calculationTime;
	}

	public void setCalculationTime(String calculationTime) {
		this.calculationTime = calculationTime;
	}

	public Integer getPlayerCount() {
		return playerCount;
	}

	public void setPlayerCount(Integer playerCount) {
		this.playerCount = playerCount;
	}
	
	@Override
	public String toString() {
		StringBuilder info = new StringBuilder();
		info.append("GetTotalLoggedInPlayersCountInfo [");
		info.append("calculationTime="+this.calculationTime);
		info.append(", playerCount="+this.playerCount);
		info.append(", "+"["+super.toString()+"]");
		info.append("]");
		return info.toString();
	}
}
