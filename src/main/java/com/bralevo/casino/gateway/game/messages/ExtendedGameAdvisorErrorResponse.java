/*
 * Error response message wrapping an ExtendedGameAdvisorError, tagged with the
 * CasinoExtendedGameAdvisorErrorResponse id read from the casino enum.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.ExtendedGameAdvisorError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class ExtendedGameAdvisorErrorResponse extends DataResponseMessage<ExtendedGameAdvisorError> {
    private static final long serialVersionUID = -1899714133581128024L;

    /**
     * Message identifier
     */
    public static final int ID = MessagesEnumCasino.CasinoExtendedGameAdvisorErrorResponse.getId();

    /**
     * Passes only the id, leaving the error payload unsupplied.
     */
    public ExtendedGameAdvisorErrorResponse() {
        super(ID);
    }

    public ExtendedGameAdvisorErrorResponse(ExtendedGameAdvisorError info) {
        super(ID, info);
    }
}
