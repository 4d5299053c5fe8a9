/*
 * Wraps a RouletteAutospinInfo payload in a response message under the autospin response ID.
 */
package com.bralevo.casino.gateway.game.messages.ro;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.ro.response.RouletteAutospinInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Casino roulette autospin info response
 */
public class RouletteAutospinResponse extends DataResponseMessage<RouletteAutospinInfo> {

	/**
	 * Java serialization checks this value when reading a stream, so changing it rejects data
	 * written with the old value.
	 */
	private static final long serialVersionUID = -5022604419254252886L;

	public static final int ID = MessagesEnumCasino.CasinoRouletteAutospinResponse.getId();

    public RouletteAutospinResponse() {
        super(ID);
    }

    public RouletteAutospinResponse(RouletteAutospinInfo info) {
        super(ID, info);
    }
}
