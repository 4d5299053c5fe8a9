/*
 * Wraps a MarvelOtherWinInfo payload under the Marvel other-win notification id, created either
 * empty or with data. Because the class is deprecated, any use of it draws a compiler warning.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.MarvelOtherWinInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Notifies the client of other, non-jackpot Marvel win events.
 */
@Deprecated
public class MarvelOtherWinNotification extends DataResponseMessage<MarvelOtherWinInfo> {

	private static final long serialVersionUID = -3597944451503307594L;

	public static final int ID = MessagesEnumCasino.CasinoMarvelOtherWinNotification.getId();
	
	public MarvelOtherWinNotification() {
		super(ID);
	}

    public MarvelOtherWinNotification(MarvelOtherWinInfo data) {
        super(ID,data);
    }
}
