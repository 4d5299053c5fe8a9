/*
 * Error reply to the collect request, wrapping a DoubleCollectError under the casino collect-error
 * id. Each constructor passes that id, and one also passes the payload.
 */
package com.bralevo.casino.gateway.game.messages.gamble;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.gamble.DoubleCollectError;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Error response for collect double request
 */
public class DoubleCollectErrorResponse extends DataResponseMessage<DoubleCollectError> {

    /**
     * Changing this value stops earlier serialized instances of this class from deserializing.
     */
    private static final long serialVersionUID = 5525149993660151195L;
    
    public static final int ID = MessagesEnumCasino.CasinoDoubleCollectErrorResponse.getId();

    public DoubleCollectErrorResponse() {
        super(ID);
    }

    public DoubleCollectErrorResponse(DoubleCollectError result) {
        super(ID, result);
    }
}
