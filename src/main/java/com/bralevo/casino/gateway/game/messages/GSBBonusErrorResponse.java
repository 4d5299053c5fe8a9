/*
 * Error response message wrapping a GSBBonusError, tagged with the CasinoGSBBonusErrorResponse id
 * read from the casino enum.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.GSBBonusError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class GSBBonusErrorResponse extends DataResponseMessage<GSBBonusError> {

    private static final long serialVersionUID = -724207494463674008L;

    /**
     * Message identifier
     */
    public static final int ID = MessagesEnumCasino.CasinoGSBBonusErrorResponse.getId();
    
    public GSBBonusErrorResponse() {
        super(ID);
    }

    /**
     * Attaches the given error under the fixed ID.
     */
    public GSBBonusErrorResponse(GSBBonusError info) {
        super(ID, info);
    }
}
