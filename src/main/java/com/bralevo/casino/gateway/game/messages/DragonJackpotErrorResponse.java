/*
 * Error response message wrapping a DragonJackpotError, tagged with the id of the
 * CasinoDragonJackpotError enum entry.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.DragonJackpotError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class DragonJackpotErrorResponse extends DataResponseMessage<DragonJackpotError> {

    private static final long serialVersionUID = -8564970510729954844L;

    /**
     * Message identifier
     */
    public static final int ID = MessagesEnumCasino.CasinoDragonJackpotError.getId();
    
    public DragonJackpotErrorResponse() {
        super(ID);
    }

    /**
     * Attaches the given error as payload; the empty constructor passes only the id.
     */
    public DragonJackpotErrorResponse(DragonJackpotError errorInfo) {
        super(ID, errorInfo);
    }
}
