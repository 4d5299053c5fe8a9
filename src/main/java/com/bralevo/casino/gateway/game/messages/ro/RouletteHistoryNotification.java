/*
 * Notification that carries a RouletteHistoryInfo payload under the history notification ID from
 * MessagesEnumCasino.
 */
package com.bralevo.casino.gateway.game.messages.ro;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.ro.response.RouletteHistoryInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Casino roulette history notification
 */
public class RouletteHistoryNotification extends DataResponseMessage<RouletteHistoryInfo> {

	/**
	 * Java serialization checks this value on read, so changing it makes streams written with the
	 * old value unreadable.
	 */
	private static final long serialVersionUID = -6627921595078873934L;

	public static final int ID = MessagesEnumCasino.CasinoRouletteHistoryNotification.getId();

    public RouletteHistoryNotification() {
        super(ID);
    }

    public RouletteHistoryNotification(RouletteHistoryInfo info) {
        super(ID, info);
    }
}
