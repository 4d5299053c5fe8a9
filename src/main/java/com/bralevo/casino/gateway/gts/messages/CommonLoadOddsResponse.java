/*
 * Response that carries a CommonEEGLoadOddsResponse payload under the load-odds response id. It
 * can be built empty or with the payload already set.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.pojo.response.CommonEEGLoadOddsResponse;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonLoadOddsResponse extends DataResponseMessage<CommonEEGLoadOddsResponse> {
	private static final long serialVersionUID = -8487079310513959818L;
	/**
	 * Resolved once from the message enum when the class loads.
	 */
	public static final int ID = MessagesEnumCasino.CasinoGtsCommonLoadOddsResponse.getId();

	public CommonLoadOddsResponse() {
		super(ID);
	}

	public CommonLoadOddsResponse(CommonEEGLoadOddsResponse data) {
		super(ID, data);
	}

}
