/*
 * Finish-spin request that serves as a settle-bets, close-game and open-game request all at once.
 * It adds a real-mode number to the shared game title and id.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.ICloseGameRequest;
import com.bralevo.casino.common.types.gts.requests.IOpenGameRequest;
import com.bralevo.casino.common.types.gts.requests.ISettleBetsRequest;

public class CommonFinishSpinRequest extends CommonAbstractGtsGameRequest
		implements ISettleBetsRequest, ICloseGameRequest, IOpenGameRequest {

	private static final long serialVersionUID = -5042507495884826830L;
	public static final int ID = MessagesEnumCasino.CasinoGtsCommonFinishSpinRequest.getId();

	/**
	 * This is a primitive int, so it stays 0 until setRealMode is called.
	 */
	private int realMode;

	public CommonFinishSpinRequest() {
		super(ID);
	}

	public void setRealMode(int realMode) {
		this.realMode = realMode;
	}

	@Override
	public int getRealMode() {
		return realMode;
	}

	public boolean isPlay4Fun() {
		// True only when realMode is 0. Any other value, for example 1 or -1, counts as real play,
		// and a new instance reads as play-for-fun.
		return realMode == 0;
	}

	@Override
	public String toString() {
		return "CommonFinishSpinRequest [realMode=" + realMode + ", " + super.toString() + "]";
	}

}
