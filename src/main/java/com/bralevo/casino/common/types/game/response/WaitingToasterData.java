/*
 * Holds one toaster entry as a raw JSON string; nothing here parses or checks it, and toString
 * prints it in single quotes.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.core.common.types.api.IData;

public class WaitingToasterData implements IData{
	private String toasterInfoJson;

	public String getToasterInfoJson() {
		return toasterInfoJson;
	}

	public void setToasterInfoJson(String toasterInfoJson) {
		this.toasterInfoJson = toasterInfoJson;
	}
	
	@Override
	public String toString() {
		return "WaitingToasterData{" +
				"toasterInfoJson='" + toasterInfoJson + '\'' +
				'}';
	}
}
