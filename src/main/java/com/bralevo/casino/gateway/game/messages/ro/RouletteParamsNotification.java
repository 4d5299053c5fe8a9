/*
 * Notification that carries a RouletteParamsInfo payload under the params notification ID from
 * MessagesEnumCasino.
 */
package com.bralevo.casino.gateway.game.messages.ro;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.ro.response.RouletteParamsInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Casino roulette params notification
 */
public class RouletteParamsNotification extends DataResponseMessage<RouletteParamsInfo> {

	private static final long serialVersionUID = 2274871382588621716L;

	/**
	 * Fixed at class load and passed by both constructors, so an instance built without a payload
	 * still reports this ID.
	 */
	public static final int ID = MessagesEnumCasino.CasinoRouletteParamsNotification.getId();

    public RouletteParamsNotification() {
        super(ID);
    }

    public RouletteParamsNotification(RouletteParamsInfo info) {
        super(ID, info);
    }
}
