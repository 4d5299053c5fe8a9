/*
 * Game request registered under the CasinoCloseSingleInstanceGameDuplicateRequest id that adds one
 * settable game type string to whatever AbstractGameRequest holds, exposing it through
 * ICloseSingleInstanceRequest.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.ICloseSingleInstanceRequest;

public class CloseSingleInstanceRequest extends AbstractGameRequest implements ICloseSingleInstanceRequest {

    private static final long serialVersionUID = 6464356549193304868L;

    /**
     * Message identifier
     */
    public static final int ID = MessagesEnumCasino.CasinoCloseSingleInstanceGameDuplicateRequest.getId();
    
    /**
     * Stays null until setGameType is called, because the constructor does not set it.
     */
    private String gameType;
    
    public CloseSingleInstanceRequest() {
        super(ID);
    }
    
    @Override
    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    @Override
    public String toString() {
        // Prints the game type first and nests the superclass string inside the same brackets; a
        // null game type prints as null.
        return "CloseSingleInstanceRequest [gamType=" + gameType + ", " + super.toString() + "]";
    }
}
