/*
 * Response message that carries a BonusError payload under the CasinoBonusError id; the
 * no-argument form sets only the id.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.BonusError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class BonusErrorResponse  extends DataResponseMessage<BonusError> {
    private static final long serialVersionUID = 5948225860354470206L;
    
    public static final int ID = MessagesEnumCasino.CasinoBonusError.getId();

    public BonusErrorResponse() {
        super(ID);
    }
    
    /**
     * err becomes the payload next to the fixed id.
     */
    public BonusErrorResponse(BonusError err) {
        super(ID, err);
    }
}
