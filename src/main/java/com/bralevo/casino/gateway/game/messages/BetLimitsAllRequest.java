/*
 * Request that carries a list of game short names under the CasinoBetLimitsAllRequest id. It is
 * built directly on RequestMessage rather than AbstractGameRequest, so it has no window id.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IBetLimitsAllRequest;
import com.bralevo.core.messages.api.RequestMessage;

import java.util.List;

public class BetLimitsAllRequest extends RequestMessage implements IBetLimitsAllRequest {

    private static final long serialVersionUID = 2036392145846299425L;
    
    public static final int ID = MessagesEnumCasino.CasinoBetLimitsAllRequest.getId();
    
    /**
     * Stored and returned as the same list reference with no copy, so later changes to the
     * caller's list show through; it is null until setGameShortNames is called.
     */
    private List<String> gameShortNames;

    public BetLimitsAllRequest() {
        super(ID);
    }

    @Override
    public List<String> getGameShortNames() {
        return this.gameShortNames;
    }
    
    public void setGameShortNames(List<String> gameShortNames) {
        this.gameShortNames = gameShortNames;
    }

    @Override
    public String toString() {
        return "BetLimitsAllRequest [gameShortNames=" + gameShortNames + ", " + super.toString() + "]";
    }

}
