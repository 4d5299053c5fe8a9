/*
 * Wraps a CommonFOSaveStateError as the DataResponseMessage payload under its own
 * MessagesEnumCasino id, which is separate from the id of the successful save-state reply; the
 * no-argument constructor leaves the payload unset.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.response.fo.CommonFOSaveStateError;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Save state response containing error.
 */
public class CommonFOSaveStateErrorResponse extends DataResponseMessage<CommonFOSaveStateError> {
	private static final long serialVersionUID = 2929139260160233830L;
	public final static int ID = MessagesEnumCasino.CasinoGtsSaveStateCommonFOErrorResponse.getId();

	public CommonFOSaveStateErrorResponse() {
		super(ID);
	}

	public CommonFOSaveStateErrorResponse(CommonFOSaveStateError error) {
		super(ID, error);
	}
}
