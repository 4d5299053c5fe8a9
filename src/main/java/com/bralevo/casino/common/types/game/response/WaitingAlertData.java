package com.bralevo.casino.common.types.game.response;

import com.bralevo.core.common.types.api.IData;

/**
 * A waiting alert message.
 */
public class WaitingAlertData implements IData {

	@Override
	public String toString() {
		return "WaitingAlertData []";
	}

}
