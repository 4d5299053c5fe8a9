/*
 * Error reply for a Wop bonus spin command, carrying a WopBonusSpinCommandError payload under the
 * enum-assigned id; the plain spin command has a separate error reply.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.error.WopBonusSpinCommandError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class WopBonusSpinCommandErrorResponse extends DataResponseMessage<WopBonusSpinCommandError> {

    /**
     * Fixed serialization version; Java does not recompute it, so it must be changed by hand if
     * the class changes incompatibly.
     */
    private static final long serialVersionUID = 2326551327311426270L;
    
    public static final int ID = MessagesEnumCasino.CasinoWopBonusSpinCommandErrorResponse.getId();
    
    public WopBonusSpinCommandErrorResponse() {
        super(ID);
    }

    public WopBonusSpinCommandErrorResponse(WopBonusSpinCommandError data) {
        super(ID, data);
    }
}
