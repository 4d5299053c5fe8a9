/*
 * Wraps a MarvelJackpotGameInfo payload in a DataResponseMessage under the Marvel jackpot
 * notification id. The two constructors differ only in whether the info object is handed to the
 * superclass at creation.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.MarvelJackpotGameInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Notifies the client of a Marvel jackpot game event.
 */
public class MarvelJackpotGameNotification extends DataResponseMessage<MarvelJackpotGameInfo> {

	private static final long serialVersionUID = 1052037697424630533L;

	public static final int ID = MessagesEnumCasino.CasinoMarvelJackpotNotification.getId();

	public MarvelJackpotGameNotification() {
		super(ID);
	}

    public MarvelJackpotGameNotification(MarvelJackpotGameInfo data) {
        super(ID,data);
    }
}
