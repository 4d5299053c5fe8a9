/*
 * Wraps a BlackJackSideBetInfo payload in a DataResponseMessage under the casino side-bet response
 * id, which is fixed when the class is initialized; both constructors delegate to the superclass.
 */
package com.bralevo.casino.gateway.game.messages.mhbj;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.mhbj.response.BlackJackSideBetInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class BlackJackSideBetResponse extends DataResponseMessage<BlackJackSideBetInfo> {

	public static final int ID = MessagesEnumCasino.CasinoBlackJackSideBetResponse.getId();

	public BlackJackSideBetResponse() {
		super(ID);
	}

	public BlackJackSideBetResponse(BlackJackSideBetInfo data) {
		super(ID, data);
	}
}
