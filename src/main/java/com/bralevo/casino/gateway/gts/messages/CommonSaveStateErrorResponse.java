/*
 * Error reply for a save-state request, carrying a CommonSaveStateError payload tagged with the
 * save-state error ID. The base DataResponseMessage receives that ID through its constructor.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.response.CommonSaveStateError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonSaveStateErrorResponse extends DataResponseMessage<CommonSaveStateError> {



	private static final long serialVersionUID = 3177531111165070839L;

	public static final int ID = MessagesEnumCasino.CasinoGtsCommonSaveStateErrorResponse.getId();

	public CommonSaveStateErrorResponse() {
		super((Object)ID);
	}
	
	public CommonSaveStateErrorResponse(CommonSaveStateError data) {
		super((Object)ID, data);
	}
}
