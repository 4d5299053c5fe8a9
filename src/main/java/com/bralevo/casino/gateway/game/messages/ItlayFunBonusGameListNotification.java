/*
 * Carries a CommonNotificationInfo payload under the CasinoItlayFunBonusGameListNotification id.
 * The payload is the shared notification type, not one made for this list.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.notification.CommonNotificationInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * The Italian fun bonus games, as flat game/type pairs in params.
 */
public class ItlayFunBonusGameListNotification extends DataResponseMessage<CommonNotificationInfo> {

	private static final long serialVersionUID = 1L;

	/**
	 * The payload type is shared, so this id is what separates this message from others that carry
	 * CommonNotificationInfo.
	 */
	public static final int ID = MessagesEnumCasino.CasinoItlayFunBonusGameListNotification.getId();

	public ItlayFunBonusGameListNotification() {
		super(ID);
	}

	public ItlayFunBonusGameListNotification(CommonNotificationInfo data) {
		super(ID, data);
	}

}
