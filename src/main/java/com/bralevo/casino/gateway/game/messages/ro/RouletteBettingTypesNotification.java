/*
 * Notification built on DataResponseMessage that carries a RouletteBettingTypesInfo payload under
 * the betting types notification ID.
 */
package com.bralevo.casino.gateway.game.messages.ro;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.ro.response.RouletteBettingTypesInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Casino roulette betting types notification
 */
public class RouletteBettingTypesNotification extends DataResponseMessage<RouletteBettingTypesInfo> {

	private static final long serialVersionUID = 1249812283745405533L;

	/**
	 * Evaluated once during class initialisation, so MessagesEnumCasino is loaded before the first
	 * instance of this class is created.
	 */
	public static final int ID = MessagesEnumCasino.CasinoRouletteBettingTypesNotification.getId();

    public RouletteBettingTypesNotification() {
        super(ID);
    }

    public RouletteBettingTypesNotification(RouletteBettingTypesInfo info) {
        super(ID, info);
    }
}
