/*
 * Notification carrying a RopCodeNotificationInfo payload under its own id; both constructors
 * delegate to DataResponseMessage, one without a payload.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.notification.RopCodeNotificationInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class RopCodeNotification extends DataResponseMessage<RopCodeNotificationInfo> {

	public static final int ID = MessagesEnumCasino.CasinoRopCodeNotification.getId();

	public RopCodeNotification() {
		super(ID);
	}

	public RopCodeNotification(RopCodeNotificationInfo data) {
		super(ID, data);
	}
}
