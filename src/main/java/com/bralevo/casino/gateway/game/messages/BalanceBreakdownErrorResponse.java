/*
 * Response message that carries a BalanceBreakdownError payload under the
 * SystemBalanceBreakdownErrorResponse id; the no-argument constructor sets only the id.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.BalanceBreakdownError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class BalanceBreakdownErrorResponse extends DataResponseMessage<BalanceBreakdownError>{

    private static final long serialVersionUID = -6772009700303221879L;
    
    public static final int ID = MessagesEnumCasino.SystemBalanceBreakdownErrorResponse.getId();

    public BalanceBreakdownErrorResponse() {
        super(ID);
    }

    /**
     * data becomes the payload and is handed to the parent together with the fixed id.
     */
    public BalanceBreakdownErrorResponse(BalanceBreakdownError data) {
        super(ID, data);
    }

}
