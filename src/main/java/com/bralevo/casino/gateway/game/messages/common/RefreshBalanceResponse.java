/*
 * Successful reply to the balance refresh request, carrying a RefreshBalanceInfo payload; the
 * error case goes through RefreshBalanceErrorResponse under its own id.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.response.RefreshBalanceInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class RefreshBalanceResponse extends DataResponseMessage<RefreshBalanceInfo> {
    
    public static final int ID = MessagesEnumCasino.CasinoRefreshBalanceResponse.getId();
    
    public RefreshBalanceResponse() {
        super(ID);
    }

    public RefreshBalanceResponse(RefreshBalanceInfo data) {
        super(ID, data);
    }
}
