/*
 * Response that wraps a DragonBonusPositionsInfo payload under the enum ID for
 * CasinoDragonBonusPositionsResponse.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.response.DragonBonusPositionsInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class DragonBonusPositionsResponse extends DataResponseMessage<DragonBonusPositionsInfo> {

	private static final long serialVersionUID = 6946870275795852020L;
	/**
	 * Set by a method call when the class is initialized, so it is not a compile-time constant
	 * that other classes could inline.
	 */
	public static final int ID = MessagesEnumCasino.CasinoDragonBonusPositionsResponse.getId();

	public DragonBonusPositionsResponse() {
		// Supplies only the ID to the superclass, with no payload argument.
		super(ID);
	}

	public DragonBonusPositionsResponse(DragonBonusPositionsInfo data) {
		super(ID, data);
	}

}
