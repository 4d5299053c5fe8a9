/*
 * Error reply for a place-bets request, wrapping a CommonPlaceBetsError payload under the
 * place-bets error ID. That ID is fetched once from MessagesEnumCasino when the class initializes.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.response.CommonPlaceBetsError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonPlaceBetsErrorResponse extends DataResponseMessage<CommonPlaceBetsError> {

	private static final long serialVersionUID = -8487079310513959818L;

	public static final int ID = MessagesEnumCasino.CasinoGtsCommonPlaceBetsErrorResponse.getId();

	public CommonPlaceBetsErrorResponse() {
		super((Object)ID);
	}
	
	public CommonPlaceBetsErrorResponse(CommonPlaceBetsError data) {
		super((Object)ID, data);
	}
}
