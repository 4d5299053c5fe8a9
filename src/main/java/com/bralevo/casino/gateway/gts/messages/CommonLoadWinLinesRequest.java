/*
 * Load-win-lines request that adds nothing to the shared game title and id; only its message id
 * and log label set it apart.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.ILoadWinLinesRequest;

public class CommonLoadWinLinesRequest extends CommonAbstractGtsGameRequest implements ILoadWinLinesRequest {

	private static final long serialVersionUID = 5251951494379751760L;
	public static final int ID = MessagesEnumCasino.CasinoGtsCommonLoadWinLinesRequest.getId();

	public CommonLoadWinLinesRequest() {
		super(ID);
	}

	@Override
	public String toString() {
		// Wraps the base fragment in a LoadWinLinesRequest label.
		return "LoadWinLinesRequest [" + super.toString() + "]";
	}
}
