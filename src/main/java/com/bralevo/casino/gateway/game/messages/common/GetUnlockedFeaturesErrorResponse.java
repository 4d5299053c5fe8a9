/*
 * Error reply to the unlocked-features query; the constructor that takes an UnlockedFeaturesError
 * passes it to DataResponseMessage as the payload, beside this class's id.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.error.UnlockedFeaturesError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class GetUnlockedFeaturesErrorResponse extends DataResponseMessage<UnlockedFeaturesError> {

    public static final int ID = MessagesEnumCasino.CasinoGetUnlockedFeaturesError.getId();

    /**
     * Passes only the id, so no error payload is supplied at construction.
     */
    public GetUnlockedFeaturesErrorResponse() {
        super(ID);
    }

    public GetUnlockedFeaturesErrorResponse(UnlockedFeaturesError error) {
        super(ID, error);
    }
}
