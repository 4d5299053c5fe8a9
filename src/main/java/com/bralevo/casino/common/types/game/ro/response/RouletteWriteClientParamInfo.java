package com.bralevo.casino.common.types.game.ro.response;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

/**
 * Roulette response for a client parameter write with no fields of its own; toString shows only
 * the base class state.
 */
public class RouletteWriteClientParamInfo extends AbstractCasinoGameInfo {

	@Override
	public String toString() {
		return "RouletteWriteClientParamInfo {, " + super.toString() + "}";
	}

}
