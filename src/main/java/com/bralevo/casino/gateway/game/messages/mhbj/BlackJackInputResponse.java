/*
 * Wraps a BlackJackInputInfo payload in a DataResponseMessage under the casino input-response id;
 * the no-argument constructor sets only the id, and the other also passes the payload to the
 * superclass.
 */
package com.bralevo.casino.gateway.game.messages.mhbj;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.mhbj.response.BlackJackInputInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class BlackJackInputResponse extends DataResponseMessage<BlackJackInputInfo> {

	private static final long serialVersionUID = -6134113377999408912L;

	public static final int ID = MessagesEnumCasino.CasinoBlackJackInputResponse.getId();

	public BlackJackInputResponse() {
		super(ID);
	}

	public BlackJackInputResponse(BlackJackInputInfo data) {
		super(ID, data);
	}


}
