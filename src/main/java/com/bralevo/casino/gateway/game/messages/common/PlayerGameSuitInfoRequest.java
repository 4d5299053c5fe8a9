/*
 * Request with no fields for the player's game suit info; the id is all it carries, so toString
 * returns a fixed label.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

public class PlayerGameSuitInfoRequest extends AbstractGameRequest {

    public static final int ID = MessagesEnumCasino.CasinoPlayerGameSuitInfoRequest.getId();

    public PlayerGameSuitInfoRequest() {
        super(ID);
    }

    @Override
    public String toString() {
        return "PlayerGameSuitInfoRequest" + " []";
    }
}
