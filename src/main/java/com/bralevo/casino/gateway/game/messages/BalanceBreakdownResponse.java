/*
 * Response message that wraps a BalanceBreakdownInfo payload under the
 * SystemGetAllBonusesResponses id; the no-argument constructor sets only the id.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.BalanceBreakdownInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class BalanceBreakdownResponse extends DataResponseMessage<BalanceBreakdownInfo> {

    private static final long serialVersionUID = 122727853689367389L;

    public static final int ID = MessagesEnumCasino.SystemGetAllBonusesResponses.getId();

    public BalanceBreakdownResponse() {
        super(ID);
    }

    /**
     * Passes the info to the parent as the payload, alongside the fixed id.
     */
    public BalanceBreakdownResponse(BalanceBreakdownInfo info) {
        super(ID, info);
    }

}
