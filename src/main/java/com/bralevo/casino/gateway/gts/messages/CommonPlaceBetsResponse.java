/*
 * Successful reply to a place-bets request, wrapping a CommonEEGPlaceBetsResponse payload under
 * the place-bets response ID. The payload is passed at construction or left unset by the empty
 * constructor.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.pojo.response.CommonEEGPlaceBetsResponse;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonPlaceBetsResponse extends DataResponseMessage<CommonEEGPlaceBetsResponse> {


	private static final long serialVersionUID = -8487079310513959818L;

	public static final int ID = MessagesEnumCasino.CasinoGtsCommonPlaceBetsResponse.getId();

	public CommonPlaceBetsResponse() {
		super((Object)ID);
	}
	
	public CommonPlaceBetsResponse(CommonEEGPlaceBetsResponse data) {
		super((Object)ID, data);
	}
}
