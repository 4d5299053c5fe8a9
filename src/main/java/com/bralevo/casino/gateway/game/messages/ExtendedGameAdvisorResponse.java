/*
 * Response message wrapping an ExtendedGameAdvisorInfo payload, tagged with the
 * CasinoExtendedGameAdvisorResponse id; errors use ExtendedGameAdvisorErrorResponse and its own
 * id.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.ExtendedGameAdvisorInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class ExtendedGameAdvisorResponse extends DataResponseMessage<ExtendedGameAdvisorInfo> {
    private static final long serialVersionUID = -5036238729566970687L;

    /**
     * Message identifier
     */
    public static final int ID = MessagesEnumCasino.CasinoExtendedGameAdvisorResponse.getId();
    
    public ExtendedGameAdvisorResponse() {
        super(ID);
    }
    
    /**
     * Attaches the given info under the fixed ID.
     */
    public ExtendedGameAdvisorResponse(ExtendedGameAdvisorInfo info) {
        super(ID, info);
    }
}
