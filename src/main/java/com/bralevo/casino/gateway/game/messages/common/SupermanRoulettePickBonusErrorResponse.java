/*
 * Error reply for a SupermanRoulette pick bonus, carrying a SupermanRoulettePickBonusError
 * payload; both constructors pass the enum-assigned id to DataResponseMessage.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.error.SupermanRoulettePickBonusError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class SupermanRoulettePickBonusErrorResponse extends DataResponseMessage<SupermanRoulettePickBonusError> {

    /**
     * Explicit serialization version; changing it makes instances serialized earlier incompatible.
     */
    private static final long serialVersionUID = 5522251321531991427L;

    public static final int ID = MessagesEnumCasino.CasinoSupermanRoulettePickBonusErrorResponse.getId();

    public SupermanRoulettePickBonusErrorResponse() {
        super(ID);
    }

    public SupermanRoulettePickBonusErrorResponse(SupermanRoulettePickBonusError data) {
        super(ID, data);
    }
}
