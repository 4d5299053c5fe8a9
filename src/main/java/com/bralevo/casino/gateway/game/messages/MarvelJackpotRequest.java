/*
 * A request for the Marvel jackpot that adds no fields of its own. It only fixes the message id
 * and prefixes the superclass toString with its class name.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IMarvelJackpotRequest;

public class MarvelJackpotRequest extends AbstractGameRequest implements IMarvelJackpotRequest {

    private static final long serialVersionUID = -8930654291197787229L;
    public static final int ID = MessagesEnumCasino.CasinoMarvelJackpotRequest.getId();

    public MarvelJackpotRequest() {
        super(ID);
    }
    
    @Override
    public String toString() {
        return "MarvelJackpotRequest [" + super.toString() 
                + "]";
    }
}
