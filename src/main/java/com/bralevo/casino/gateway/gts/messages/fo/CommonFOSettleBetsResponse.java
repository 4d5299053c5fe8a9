/*
 * Success reply to a settle-bets request, wrapping a CommonPojoFOSettleBetsResponse payload; both
 * constructors pass the fixed MessagesEnumCasino id, and the one-argument form sets the payload at
 * construction.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.pojo.response.fo.CommonPojoFOSettleBetsResponse;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonFOSettleBetsResponse extends DataResponseMessage<CommonPojoFOSettleBetsResponse> {

	private static final long serialVersionUID = -7167606150715948566L;

	public final static int ID = MessagesEnumCasino.CasinoGtsSettleBetsCommonFOResponse.getId();
	
	public CommonFOSettleBetsResponse() {
		super(ID);
	}
	
	public CommonFOSettleBetsResponse(CommonPojoFOSettleBetsResponse callResponse) {
        super(ID, callResponse);
    }

}
