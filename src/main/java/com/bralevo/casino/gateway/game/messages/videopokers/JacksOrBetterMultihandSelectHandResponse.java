/*
 * Success reply to a hand-count selection, carrying JacksOrBetterMultihandSelectHandInfo under the
 * select hand response id; a failure uses JacksOrBetterMultihandSelectHandErrorResponse with its
 * own id instead. The no-argument constructor leaves the data unset.
 */
package com.bralevo.casino.gateway.game.messages.videopokers;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.videopokers.JacksOrBetterMultihandSelectHandInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Reply to a JacksOrBetterMultihandSelectHandRequest.
 */
public class JacksOrBetterMultihandSelectHandResponse extends DataResponseMessage<JacksOrBetterMultihandSelectHandInfo> {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoJacksOrBetterMultihandSelectHandResponse.getId();

	public JacksOrBetterMultihandSelectHandResponse() {
		super(ID);
	}

	public JacksOrBetterMultihandSelectHandResponse(JacksOrBetterMultihandSelectHandInfo data) {
		super(ID, data);
	}

}
