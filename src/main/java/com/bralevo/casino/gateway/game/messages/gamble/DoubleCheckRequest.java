/*
 * Gamble check request with no fields of its own. It supplies the casino check-request id to
 * AbstractGameRequest and is typed as IDoubleCheckRequest.
 */
package com.bralevo.casino.gateway.game.messages.gamble;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.gamble.IDoubleCheckRequest;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

/**
 * Request to get gamble info
 */
public class DoubleCheckRequest extends AbstractGameRequest implements IDoubleCheckRequest {

    private static final long serialVersionUID = 3937731590038173404L;
    
    public static final int ID = MessagesEnumCasino.CasinoDoubleCheckRequest.getId();

    public DoubleCheckRequest() {
        super(ID);
    }

    @Override
    public String toString() {
        // Fixed text only; no parent state appears in the output.
        return new StringBuilder().append("DoubleCheckRequest []").toString();
    }

}
