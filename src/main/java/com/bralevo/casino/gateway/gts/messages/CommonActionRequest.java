/*
 * Game action request that adds a pick string and a type string to the shared game title and id,
 * and exposes them through IActionRequest.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.IActionRequest;

public class CommonActionRequest extends CommonAbstractGtsGameRequest implements IActionRequest {

	/**
	 * Unlike most sibling messages, this class uses 1L as its serial version id.
	 */
	private static final long serialVersionUID = 1L;
	public static final int ID = MessagesEnumCasino.CasinoGtsCommonActionRequest.getId();

	private String pick;
	private String type;

	public CommonActionRequest() {
		super(ID);
	}

	@Override
	public String getPick() {
		return pick;
	}

	public void setPick(String pick) {
		this.pick = pick;
	}

	@Override
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// The log label is BonusActionRequest, not the class name, so search the logs for that
		// text.
		return "BonusActionRequest [pick=" + pick + ", type=" + type + ", " + super.toString() + "]";
	}

}
