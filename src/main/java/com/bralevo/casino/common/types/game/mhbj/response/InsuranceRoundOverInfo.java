/*
 * Field-less info reply marking the end of the insurance round; toString shows only inherited
 * state.
 */
package com.bralevo.casino.common.types.game.mhbj.response;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

public class InsuranceRoundOverInfo extends AbstractCasinoGameInfo {

	@Override
	public String toString() {
		return "InsuranceRoundOverInfo ["+super.toString()+"]";
	}
	

}
