/*
 * Response message for place-bets whose payload is a CommonPojoFOPlaceBetsResponse; both
 * constructors pass the fixed MessagesEnumCasino id, and the no-argument form leaves the payload
 * to the superclass.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.pojo.response.fo.CommonPojoFOPlaceBetsResponse;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonFOPlaceBetsResponse extends DataResponseMessage<CommonPojoFOPlaceBetsResponse> {

	private static final long serialVersionUID = 5827619232835510463L;

	public final static int ID = MessagesEnumCasino.CasinoGtsPlaceBetsCommonFOResponse.getId();

	public CommonFOPlaceBetsResponse() {
		super(ID);
	}

	public CommonFOPlaceBetsResponse(CommonPojoFOPlaceBetsResponse data) {
		super(ID, data);
	}
}
