/*
 * Roulette rebet error response that passes an integer code to the casino game error base; the
 * no-argument constructor passes 0.
 */
package com.bralevo.casino.common.types.game.ro.response;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameError;

public class RouletteRebetError extends AbstractCasinoGameError {

	public RouletteRebetError() {
		super(0);
	}

	public RouletteRebetError(int errorCode) {
		super(errorCode);
	}

}
