/*
 * Game request with no fields of its own; the CasinoBrokenGamesListRequest id and the inherited
 * window id are all it adds to RequestMessage.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;

public class BrokenGamesListRequest extends AbstractGameRequest{

    private static final long serialVersionUID = -2568402828829186715L;
    
    public static final int ID = MessagesEnumCasino.CasinoBrokenGamesListRequest.getId();

    public BrokenGamesListRequest() {
        super(ID);
    }

    @Override
    public String toString() {
        return "BrokenGamesListRequest [" + super.toString() + "]";
    }
    
    

}
