/*
 * Message that carries a BjtoClientStateInfo payload under the ID that MessagesEnumCasino assigns
 * to CasinoBjtoClientStateNotification.
 */
package com.bralevo.casino.gateway.game.messages.bjto;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.bjto.BjtoClientStateInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class BjtoClientStateNotification extends DataResponseMessage<BjtoClientStateInfo>{

	private static final long serialVersionUID = -2312913229000490733L;

	/**
	 * Read from the enum once, when the class is initialized; both constructors pass it to the
	 * superclass.
	 */
	public static final int ID = MessagesEnumCasino.CasinoBjtoClientStateNotification.getId();

	public BjtoClientStateNotification() {
		super(ID);
	}

	public BjtoClientStateNotification(BjtoClientStateInfo data) {
		super(ID, data);
	}
	
}
