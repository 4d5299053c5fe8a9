/*
 * Response to a client parameter write, carrying a RouletteWriteClientParamInfo payload under the
 * write client param response ID.
 */
package com.bralevo.casino.gateway.game.messages.ro;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.ro.response.RouletteWriteClientParamInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Roulette write client param response
 */
public class RouletteWriteClientParamResponse extends DataResponseMessage<RouletteWriteClientParamInfo> {

	/**
	 * Java serialization checks this value on read, so changing it makes streams written with the
	 * old value unreadable.
	 */
	private static final long serialVersionUID = -7376558460053675501L;

	public static final int ID = MessagesEnumCasino.CasinoRouletteWriteClientParamResponse.getId();

    public RouletteWriteClientParamResponse() {
        super(ID);
    }

    public RouletteWriteClientParamResponse(RouletteWriteClientParamInfo info) {
        super(ID, info);
    }
}
