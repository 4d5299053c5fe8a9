/*
 * Successful reply to a save-state request, wrapping a CommonEEGSaveStateResponse payload under
 * the save-state response ID. The empty constructor leaves the payload unset.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.pojo.response.CommonEEGSaveStateResponse;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonSaveStateResponse extends DataResponseMessage<CommonEEGSaveStateResponse> {



	private static final long serialVersionUID = -5343504036621820248L;

	public static final int ID = MessagesEnumCasino.CasinoGtsCommonSaveStateResponse.getId();

	public CommonSaveStateResponse() {
		super((Object)ID);
	}
	
	public CommonSaveStateResponse(CommonEEGSaveStateResponse data) {
		super((Object)ID, data);
	}
}
