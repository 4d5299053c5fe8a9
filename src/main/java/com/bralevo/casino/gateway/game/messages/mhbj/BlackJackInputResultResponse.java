/*
 * Response message carrying a BlackJackInputResultInfo payload under the casino input-result id
 * from MessagesEnumCasino; both constructors delegate to DataResponseMessage, one with the id only
 * and one with the id and the payload.
 */
package com.bralevo.casino.gateway.game.messages.mhbj;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.mhbj.response.BlackJackInputResultInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class BlackJackInputResultResponse extends DataResponseMessage<BlackJackInputResultInfo>{

	private static final long serialVersionUID = -6134113334199408912L;

	public static final int ID = MessagesEnumCasino.CasinoBlackJackInputResultResponse.getId();

	public BlackJackInputResultResponse() {
		super(ID);
	}

	public BlackJackInputResultResponse(BlackJackInputResultInfo data) {
		super(ID, data);
	}
}
