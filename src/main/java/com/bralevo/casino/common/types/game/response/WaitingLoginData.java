package com.bralevo.casino.common.types.game.response;

import com.bralevo.core.common.types.api.IData;

/**
 * A waiting login message.
 */
public class WaitingLoginData implements IData {

	@Override
	public String toString() {
		return "WaitingLoginData []";
	}

}
