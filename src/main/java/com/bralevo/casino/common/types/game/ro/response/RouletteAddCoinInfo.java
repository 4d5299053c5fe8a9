package com.bralevo.casino.common.types.game.ro.response;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

/**
 * Roulette add-coin info response with no fields; toString prints a fixed label and leaves out the
 * base class state.
 */
public class RouletteAddCoinInfo extends AbstractCasinoGameInfo {

	@Override
	public String toString() {
		return "RouletteAddCoinInfo[]";
	}

}
