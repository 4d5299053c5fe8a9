package com.bralevo.casino.common.types.game.mhbj.response;

/**
 * This class used to send action inputs at second game state.
 */
public class BlackJackInputInfo extends AbstractBlackJackInputInfo{

	@Override
	public String toString() {
		// The index comes from the base input info and is printed ahead of the base fields.
		return "BlackJackInputInfo [index="+getIndex()+", "+super.toString()+"]";
	}
}
