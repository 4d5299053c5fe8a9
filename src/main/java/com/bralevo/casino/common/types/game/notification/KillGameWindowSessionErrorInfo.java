/*
 * Error reply for killing a game window session; it uses code 0 by default, and its toString uses
 * the CloseSingleInstanceErrorInfo label with no hint.
 */
package com.bralevo.casino.common.types.game.notification;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameError;

public class KillGameWindowSessionErrorInfo extends AbstractCasinoGameError{

	public KillGameWindowSessionErrorInfo(int errorCode) {
		super(errorCode);
	}

	public KillGameWindowSessionErrorInfo() {
		super(0);
	}

	@Override
	public String toString() {
		return "CloseSingleInstanceErrorInfo [errorCode=" + super.getErrorCode() + "]";
	}
}
