/*
 * Success reply to a save-state request, wrapping a CommonPojoFOSaveStateResponse payload; each
 * constructor passes the fixed MessagesEnumCasino id, so this reply is told apart from the error
 * variant.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.pojo.response.fo.CommonPojoFOSaveStateResponse;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonFOSaveStateResponse extends DataResponseMessage<CommonPojoFOSaveStateResponse> {

	private static final long serialVersionUID = -8936589947610162964L;

	public final static int ID = MessagesEnumCasino.CasinoGtsSaveStateCommonFOResponse.getId();
	
	public CommonFOSaveStateResponse() {
		super(ID);
	}
	
	public CommonFOSaveStateResponse(CommonPojoFOSaveStateResponse data) {
		super(ID, data);
	}
}
