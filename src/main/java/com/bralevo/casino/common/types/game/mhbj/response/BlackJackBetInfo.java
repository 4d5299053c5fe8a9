/*
 * Field-less info reply for a blackjack bet; toString returns a fixed string and prints no
 * inherited state.
 */
package com.bralevo.casino.common.types.game.mhbj.response;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

public class BlackJackBetInfo extends AbstractCasinoGameInfo {

	@Override
	public String toString() {
		return "BlackJackDealInfo []";
	}

}
