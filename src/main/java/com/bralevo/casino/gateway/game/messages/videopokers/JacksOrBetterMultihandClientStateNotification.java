/*
 * Carries no fields of its own, so only its message id marks it as the multihand client state
 * notification; toString wraps the ResponseMessage text under this class name.
 */
package com.bralevo.casino.gateway.game.messages.videopokers;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.core.messages.api.ResponseMessage;

/**
 * Tells the client the state of an unfinished multihand video poker game.
 */
public class JacksOrBetterMultihandClientStateNotification extends ResponseMessage {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoJacksOrBetterMultihandClientStateNotification.getId();

	public JacksOrBetterMultihandClientStateNotification() {
		super(ID);
	}

	@Override
	public String toString() {
		return "JacksOrBetterMultihandClientStateNotification [" + super.toString() + "]";
	}

}
