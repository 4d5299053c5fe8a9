/*
 * A request marking the finish of a Lion jackpot round that adds no fields to AbstractGameRequest.
 * It only fixes the message id, so all of its request data comes from the superclass.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.ILionJackpotFinishRoundRequest;

public class LionJackpotFinishRoundRequest extends AbstractGameRequest implements ILionJackpotFinishRoundRequest {

    private static final long serialVersionUID = -8930654291197787229L;
    public static final int ID = MessagesEnumCasino.CasinoLionJackpotFinishRoundRequest.getId();

    public LionJackpotFinishRoundRequest() {
        super(ID);
    }
    
    @Override
    public String toString() {
        return "LionJackpotFinishRoundRequest [" + super.toString() 
                + "]";
    }
}
