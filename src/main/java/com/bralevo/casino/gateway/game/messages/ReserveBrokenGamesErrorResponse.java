/*
 * An error response for reserving broken games, wrapping a ReserveBrokenGamesError payload under
 * its fixed id. The no-argument constructor leaves the payload unset; the other hands it to
 * DataResponseMessage.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.ReserveBrokenGamesError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class ReserveBrokenGamesErrorResponse extends DataResponseMessage<ReserveBrokenGamesError> {
	
	private static final long serialVersionUID = -8934720822707302020L;
	
	public static final int ID = MessagesEnumCasino.CasinoReserveBrokenGamesErrorResponse.getId();
    
    public ReserveBrokenGamesErrorResponse(){
        super(ID);
    }
    
    public ReserveBrokenGamesErrorResponse(ReserveBrokenGamesError data) {
        super(ID, data);
    }
}
