/*
 * Response to a client parameter read, carrying a RouletteReadClientParamInfo payload under the
 * read client param response ID.
 */
package com.bralevo.casino.gateway.game.messages.ro;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.ro.response.RouletteReadClientParamInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Roulette read client param response
 */
public class RouletteReadClientParamResponse extends DataResponseMessage<RouletteReadClientParamInfo> {

	private static final long serialVersionUID = -4390088610804344848L;

	public static final int ID = MessagesEnumCasino.CasinoRouletteReadClientParamResponse.getId();

    public RouletteReadClientParamResponse() {
        super(ID);
    }

    /**
     * Hands the payload to DataResponseMessage together with the fixed ID, while the no-argument
     * constructor supplies only the ID.
     */
    public RouletteReadClientParamResponse(RouletteReadClientParamInfo info) {
        super(ID, info);
    }
}
