/*
 * Close-game request that adds nothing to the shared game title and id; only its message id and
 * log label set it apart.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.ICloseGameRequest;

public class CommonCloseGameRequest extends CommonAbstractGtsGameRequest implements ICloseGameRequest {
	private static final long serialVersionUID = -6431695484072803823L;
	public static final int ID = MessagesEnumCasino.CasinoGtsCommonCloseGameRequest.getId();

	public CommonCloseGameRequest() {
		super(ID);
	}

	@Override
	public String toString() {
		// Wraps the base fragment in a CloseGameRequest label.
		return "CloseGameRequest [" + super.toString() + "]";
	}
}
