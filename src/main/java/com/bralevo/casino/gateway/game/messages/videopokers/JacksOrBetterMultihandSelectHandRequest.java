/*
 * Game request carrying the number of hands the multihand video poker should play, read through
 * IJacksOrBetterMultihandSelectHandRequest and answered by either the select hand response or its
 * error response.
 */
package com.bralevo.casino.gateway.game.messages.videopokers;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.videopokers.IJacksOrBetterMultihandSelectHandRequest;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

/**
 * Selects how many hands the multihand video poker plays.
 */
public class JacksOrBetterMultihandSelectHandRequest extends AbstractGameRequest implements IJacksOrBetterMultihandSelectHandRequest {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoJacksOrBetterMultihandSelectHandRequest.getId();

	/**
	 * A boxed Integer, so it stays null until setHandsCount is called; nothing here checks its
	 * range.
	 */
	private Integer handsCount;

	public JacksOrBetterMultihandSelectHandRequest() {
		super(ID);
	}

	public Integer getHandsCount() {
		return handsCount;
	}

	public void setHandsCount(Integer handsCount) {
		this.handsCount = handsCount;
	}

	@Override
	public String toString() {
		return "JacksOrBetterMultihandSelectHandRequest [handsCount=" + handsCount + ", " + super.toString() + "]";
	}

}
