/*
 * Info reply for closing a single game instance, carrying a broken game code that stays null until
 * set. Its toString label matches the one KillGameWindowSessionInfo uses.
 */
package com.bralevo.casino.common.types.game.notification;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

public class CloseSingleInstanceInfo extends AbstractCasinoGameInfo {
	
	private Long brokenGameCode;

	public Long getBrokenGameCode() {
		return brokenGameCode;
	}

	public void setBrokenGameCode(Long brokenGameCode) {
		this.brokenGameCode = brokenGameCode;
	}

	@Override
	public String toString() {
		return "CloseSingleInsatnceInfo [brokenGameCode=" + brokenGameCode + ", " + super.toString() + "]";
	}

}
