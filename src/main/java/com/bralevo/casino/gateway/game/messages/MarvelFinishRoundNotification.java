/*
 * A notification message typed for a MarvelFinishRoundInfo payload. Its only constructor takes no
 * arguments, so the payload is not supplied when the message is created.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.MarvelFinishRoundInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class MarvelFinishRoundNotification extends DataResponseMessage<MarvelFinishRoundInfo> {

	private static final long serialVersionUID = 4211135418412835880L;

	public static final int ID = MessagesEnumCasino.CasinoMarvelFinishRoundNotification.getId();

	public MarvelFinishRoundNotification() {
		super(ID);
	}
}
