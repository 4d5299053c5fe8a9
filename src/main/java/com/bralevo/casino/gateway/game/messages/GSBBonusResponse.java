/*
 * Response message wrapping a GSBBonusInfo payload, tagged with the CasinoGSBBonusResponse id.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.GSBBonusInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class GSBBonusResponse extends DataResponseMessage<GSBBonusInfo> {

    private static final long serialVersionUID = 122727853689367389L;

    /**
     * Message identifier
     */
    public static final int ID = MessagesEnumCasino.CasinoGSBBonusResponse.getId();
    
    public GSBBonusResponse() {
        super(ID);
    }
    
    /**
     * Attaches the given info under the fixed ID.
     */
    public GSBBonusResponse(GSBBonusInfo info) {
        super(ID, info);
    }
}
