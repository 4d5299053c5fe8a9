/*
 * Error reply to the game suit info request, wrapping a PlayerGameSuitInfoError under the id
 * assigned by the enum.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.error.PlayerGameSuitInfoError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class PlayerGameSuitInfoErrorResponse extends DataResponseMessage<PlayerGameSuitInfoError> {

    public static final int ID = MessagesEnumCasino.CasinoPlayerGameSuitInfoErrorResponse.getId();

    public PlayerGameSuitInfoErrorResponse() {
        super(ID);
    }

    /**
     * Passes the error object through as the base payload together with ID.
     */
    public PlayerGameSuitInfoErrorResponse(PlayerGameSuitInfoError data) {
        super(ID, data);
    }

}
