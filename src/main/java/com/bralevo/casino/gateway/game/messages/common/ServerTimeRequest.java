/*
 * Request for the server's time; it has no fields and carries only its id.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

public class ServerTimeRequest extends AbstractGameRequest{

    public static final Integer ID = MessagesEnumCasino.CasinoServerTimeRequest.getId();
    
    public ServerTimeRequest() {
        super(ID);
    }
    
    @Override
    public String toString() {
        // Includes getID() and the inherited toString, so the output shows more than the class
        // name.
        return "ServerTimeRequest [ID=" + getID() + ", " + super.toString() + "]";
    }
}
