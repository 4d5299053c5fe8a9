/*
 * Wraps a ReserveBrokenGamesInfo payload in a DataResponseMessage under the reserve-broken-games
 * response id. The id is held as a boxed Integer, looked up once when the class loads.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.ReserveBrokenGamesInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class ReserveBrokenGamesResponse extends DataResponseMessage<ReserveBrokenGamesInfo> {

	private static final long serialVersionUID = 7198211916118799918L;
	
	public static final Integer ID = MessagesEnumCasino.CasinoReserveBrokenGamesResponse.getId();

    public ReserveBrokenGamesResponse() {
        super(ID);
    }
    
    public ReserveBrokenGamesResponse(ReserveBrokenGamesInfo data) {
        super(ID, data);
    }

}
