/*
 * Action payload that pairs a change timestamp, kept as a plain string, with a map of player data
 * keyed and valued by strings.
 */
package com.bralevo.ums.common.types.authentication.notification.pojo;

import com.bralevo.ums.common.types.authentication.ActionDataInfo;

import java.util.Map;

public class ActionPlayerInfoChangeInfo extends ActionDataInfo {

	private String changeTimestamp;

	/**
	 * The map is stored and returned by reference, so changes the caller makes after construction
	 * show through getPlayerData and toString.
	 */
	private Map<String, String> playerData;

	public ActionPlayerInfoChangeInfo() {
	}

	public ActionPlayerInfoChangeInfo(String changeTimestamp, Map<String, String> playerData) {
		this.changeTimestamp = changeTimestamp;
		this.playerData = playerData;
	}

	public String getChangeTimestamp() {
		return changeTimestamp;
	}

	public void setChangeTimestamp(String changeTimestamp) {
		this.changeTimestamp = changeTimestamp;
	}

	public Map<String, String> getPlayerData() {
		return playerData;
	}

	public void setPlayerData(Map<String, String> playerData) {
		this.playerData = playerData;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ActionPlayerInfoChangeInfo [changeTimestamp=");
		builder.append(changeTimestamp);
		builder.append(", playerData=");
		// Rendered with the map's own toString, so key order follows the map implementation the
		// caller supplied.
		builder.append(playerData);
		builder.append("]");
		return builder.toString();
	}

}
