/*
 * Adds one String field to AbstractCasinoGameInfo; nothing here parses it, and toString prints it
 * in single quotes without the inherited fields.
 */
package com.bralevo.casino.common.types.game.common.notification;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

public class RopCodeNotificationInfo extends AbstractCasinoGameInfo {

	private String ropCodeInfoJson;

	public String getRopCodeInfoJson() {
		return ropCodeInfoJson;
	}

	public void setRopCodeInfoJson(String ropCodeInfoJson) {
		this.ropCodeInfoJson = ropCodeInfoJson;
	}

	@Override
	public String toString() {
		return "RopCodeNotificationInfo{" +
				"ropCodeInfoJson='" + ropCodeInfoJson + '\'' +
				'}';
	}
}
