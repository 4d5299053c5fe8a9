/*
 * Error reply to a settle-bets request, wrapping a CommonFOSettleBetsError payload in a
 * DataResponseMessage under its own MessagesEnumCasino id; the no-argument constructor leaves the
 * payload unset.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.response.fo.CommonFOSettleBetsError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonFOSettleBetsErrorResponse extends DataResponseMessage<CommonFOSettleBetsError> {
	private static final long serialVersionUID = -3597947506077349420L;
	public final static int ID = MessagesEnumCasino.CasinoGtsSettleBetsCommonFOErrorResponse.getId();
	
	public CommonFOSettleBetsErrorResponse() {
		super(ID);
	}

	public CommonFOSettleBetsErrorResponse(CommonFOSettleBetsError spinError) {
		super(ID, spinError);
	}
	
}
