/*
 * Field-less notice that a game window session was killed; toString shows only inherited state.
 */
package com.bralevo.casino.common.types.game.notification;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

public class GameWindowSessionKilledInfo  extends AbstractCasinoGameInfo {

	@Override
	public String toString() {
		return "GameWindowSessionKilledInfo[" + super.toString() + "]";
	}

}
