/*
 * Adds one String of dialog data to AbstractCasinoGameInfo; toString wraps it in single quotes, so
 * an unset value prints as dialogInfoJson='null'.
 */
package com.bralevo.casino.common.types.game.common.notification;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

public class PlayerToasterDialogInfo extends AbstractCasinoGameInfo{
	private String dialogInfoJson;

	public String getDialogInfoJson() {
		return dialogInfoJson;
	}

	public void setDialogInfoJson(String dialogInfoJson) {
		this.dialogInfoJson = dialogInfoJson;
	}

	@Override
	public String toString() {
		return "PlayerToasterDialogInfo{" +
				"dialogInfoJson='" + dialogInfoJson + '\'' +
				'}';
	}
}
