/*
 * Response message wrapping a GSBBreakdownInfo payload, tagged with the CasinoGSBBreakdownResponse
 * id.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.GSBBreakdownInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class GSBBreakdownResponse extends DataResponseMessage<GSBBreakdownInfo> {

    private static final long serialVersionUID = -1221393859748673549L;

    /**
     * Message identifier
     */
    public static final int ID = MessagesEnumCasino.CasinoGSBBreakdownResponse.getId();
    
    public GSBBreakdownResponse() {
        super(ID);
    }
    
    /**
     * Attaches the given breakdown info under the fixed ID.
     */
    public GSBBreakdownResponse(GSBBreakdownInfo info) {
        super(ID, info);
    }
}
