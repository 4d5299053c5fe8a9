/*
 * Error reply to the balance refresh request, carrying a RefreshBalanceError payload under the
 * enum id.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.error.RefreshBalanceError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class RefreshBalanceErrorResponse extends DataResponseMessage<RefreshBalanceError> {

    /**
     * Pins the serialization version, so the serialized form keeps the same identifier across
     * edits that leave the class compatible.
     */
    private static final long serialVersionUID = 2326451227319466270L;
    
    public static final int ID = MessagesEnumCasino.CasinoRefreshBalanceErrorResponse.getId();
    
    public RefreshBalanceErrorResponse() {
        super(ID);
    }

    public RefreshBalanceErrorResponse(RefreshBalanceError data) {
        super(ID, data);
    }
}
