/*
 * Reply to the collect request, holding a DoubleCollectInfo payload under the casino
 * collect-response id. The no-argument constructor passes only the id.
 */
package com.bralevo.casino.gateway.game.messages.gamble;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.gamble.DoubleCollectInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Response with collect double information
 */
public class DoubleCollectResponse extends DataResponseMessage<DoubleCollectInfo> {

    /**
     * Tied to this class's serialized form; changing it breaks the reading of older serialized
     * instances.
     */
    private static final long serialVersionUID = 3720296566657314287L;
    
    public static final int ID = MessagesEnumCasino.CasinoDoubleCollectResponse.getId();

    public DoubleCollectResponse() {
        super(ID);
    }

    public DoubleCollectResponse(DoubleCollectInfo result) {
        super(ID, result);
    }
}
