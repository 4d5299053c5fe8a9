/*
 * Info reply for killing a game window session, carrying a broken game code that is null until
 * set; toString uses the CloseSingleInsatnceInfo label as spelled.
 */
package com.bralevo.casino.common.types.game.notification;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

public class KillGameWindowSessionInfo extends AbstractCasinoGameInfo {
	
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
