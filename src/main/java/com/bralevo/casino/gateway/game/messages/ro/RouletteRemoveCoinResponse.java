/*
 * Pairs a RouletteRemoveCoinInfo payload with the remove coin response ID.
 */
package com.bralevo.casino.gateway.game.messages.ro;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.ro.response.RouletteRemoveCoinInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Casino roulette remove coin response
 */
public class RouletteRemoveCoinResponse extends DataResponseMessage<RouletteRemoveCoinInfo> {

	public static final int ID = MessagesEnumCasino.CasinoRouletteRemoveCoinResponse.getId();

    public RouletteRemoveCoinResponse() {
        super(ID);
    }

    /**
     * Hands the payload to DataResponseMessage together with the fixed ID, while the no-argument
     * constructor passes the ID alone.
     */
    public RouletteRemoveCoinResponse(RouletteRemoveCoinInfo info) {
        super(ID, info);
    }
}
