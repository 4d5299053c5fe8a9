/*
 * Field-less client state notice; its toString prints a fixed label around the inherited state.
 */
package com.bralevo.casino.common.types.game.notification;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

public class WaitClientStateInfo extends AbstractCasinoGameInfo {

	@Override
	public String toString() {
		return "WaitClientStateInfo [" + super.toString() + "]";
	}
	

}
