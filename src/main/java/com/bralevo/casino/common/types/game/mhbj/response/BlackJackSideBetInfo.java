/*
 * Field-less info reply for a blackjack side bet; toString prints only a fixed label.
 */
package com.bralevo.casino.common.types.game.mhbj.response;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

public class BlackJackSideBetInfo extends AbstractCasinoGameInfo {

	@Override
	public String toString() {
		return "BlackJackSideBetInfo []";
	}

}
