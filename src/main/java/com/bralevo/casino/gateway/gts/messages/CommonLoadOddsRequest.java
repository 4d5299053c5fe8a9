/*
 * Load-odds request that adds nothing to the shared game title and id; only its message id and log
 * label set it apart.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.ILoadOddsRequest;

public class CommonLoadOddsRequest extends CommonAbstractGtsGameRequest implements ILoadOddsRequest {
	private static final long serialVersionUID = -7847251128201678466L;
	public static final int ID = MessagesEnumCasino.CasinoGtsCommonLoadOddsRequest.getId();

	public CommonLoadOddsRequest() {
		super(ID);
	}

	@Override
	public String toString() {
		// Wraps the base fragment in a LoadOddsRequest label.
		return "LoadOddsRequest [" + super.toString() + "]";
	}

}
