/*
 * Error reply for a Wop spin command, wrapping a WopSpinCommandError payload; both constructors
 * give DataResponseMessage this class's id.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.error.WopSpinCommandError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class WopSpinCommandErrorResponse extends DataResponseMessage<WopSpinCommandError> {

    /**
     * Explicit serialization version, so Java uses this number instead of computing one from the
     * class structure.
     */
    private static final long serialVersionUID = 2326551327319426270L;
    
    public static final int ID = MessagesEnumCasino.CasinoWopSpinCommandErrorResponse.getId();
    
    public WopSpinCommandErrorResponse() {
        super(ID);
    }

    public WopSpinCommandErrorResponse(WopSpinCommandError data) {
        super(ID, data);
    }
}
