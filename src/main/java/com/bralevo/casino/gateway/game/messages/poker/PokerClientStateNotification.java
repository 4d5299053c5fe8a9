/*
 * Carries a PokerClientStateInfo payload as a DataResponseMessage tagged with the poker
 * client-state notification ID. Both constructors pass that ID up, one with the payload and one
 * without it.
 */
package com.bralevo.casino.gateway.game.messages.poker;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.poker.response.PokerClientStateInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class PokerClientStateNotification extends DataResponseMessage<PokerClientStateInfo> {

	private static final long serialVersionUID = 8298104925540596685L;
	/**
	 * Read once from the MessagesEnumCasino entry when the class initialises, so every instance
	 * shares the same ID.
	 */
	public static final int ID = MessagesEnumCasino.CasinoPokerClientStateNotification.getId();

	public PokerClientStateNotification() {
		super(ID);
	}
	
	public PokerClientStateNotification(PokerClientStateInfo value) {
		super(ID, value);
	}
}
