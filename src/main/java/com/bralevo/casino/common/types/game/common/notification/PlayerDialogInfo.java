/*
 * Adds two String fields for dialog data to AbstractCasinoGameInfo, each with its own getter and
 * setter; they are independent, so setting one leaves the other unchanged.
 */
package com.bralevo.casino.common.types.game.common.notification;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

public class PlayerDialogInfo extends AbstractCasinoGameInfo {

	private String dialigInfoJson;
	private String dialogInfoJson;

	public String getDialigInfoJson() {
		return dialigInfoJson;
	}

	public void setDialigInfoJson(String dialigInfoJson) {
		this.dialigInfoJson = dialigInfoJson;
	}

	public String getDialogInfoJson() {
		return dialogInfoJson;
	}

	public void setDialogInfoJson(String dialogInfoJson) {
		this.dialogInfoJson = dialogInfoJson;
	}

	@Override
	public String toString() {
		return "PlayerDialogInfo{" +
				"dialogInfoJson='" + dialigInfoJson + '\'' +
				'}';
	}
}
