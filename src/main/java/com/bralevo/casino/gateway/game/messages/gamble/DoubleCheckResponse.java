/*
 * Reply to the gamble check request, holding a DoubleCheckInfo payload under the casino
 * check-response id. The no-argument constructor passes only the id.
 */
package com.bralevo.casino.gateway.game.messages.gamble;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.gamble.DoubleCheckInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Response with gamble info
 */
public class DoubleCheckResponse extends DataResponseMessage<DoubleCheckInfo> {

    /**
     * Tied to this class's serialized form; changing it breaks the reading of older serialized
     * instances.
     */
    private static final long serialVersionUID = -2491085622932312090L;
    
    public static final int ID = MessagesEnumCasino.CasinoDoubleCheckResponse.getId();

    public DoubleCheckResponse() {
        super(ID);
    }

    public DoubleCheckResponse(DoubleCheckInfo result) {
        super(ID, result);
    }
}
