/*
 * Wraps a spin's SpinInfo in a data response that always carries the casino spin response id. The
 * no-argument constructor leaves the data unset, while the other constructor carries it.
 */
package com.bralevo.casino.gateway.game.messages.slotgames;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.SpinInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * The result of a spin.
 */
public class SpinResponse extends DataResponseMessage<SpinInfo> {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoSpinResponse.getId();

	public SpinResponse() {
		super(ID);
	}

	public SpinResponse(SpinInfo data) {
		super(ID, data);
	}

}
