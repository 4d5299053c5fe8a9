/*
 * Poker double-select reply with no fields of its own; it prints its class name followed by the
 * base text.
 */
package com.bralevo.casino.common.types.game.poker.response;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

/**
 * Success reply; it carries only the window and correlation data of its base.
 */
public class PokerDoubleSelectInfo extends AbstractCasinoGameInfo {

	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		return "PokerDoubleSelectInfo [" + super.toString() + "]";
	}

}
