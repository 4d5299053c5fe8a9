/*
 * Message that wraps a CooldownTimerInfo payload under the enum ID for
 * CasinoCooldownTimerNotification.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.notification.CooldownTimerInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Game to client message containing cooldown (lockout) timer information.
 */
public class CooldownTimerNotification extends DataResponseMessage<CooldownTimerInfo> {

	/**
	 * Fixes the Java serialization version; changing it makes instances serialized earlier fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 2531476049995172675L;
	
	public static final int ID = MessagesEnumCasino.CasinoCooldownTimerNotification.getId();

	public CooldownTimerNotification() {
		super(ID);
	}
	
	public CooldownTimerNotification(CooldownTimerInfo data) {
		// Passes the ID together with the timer payload to the superclass.
		super(ID, data);
	}
	
}
