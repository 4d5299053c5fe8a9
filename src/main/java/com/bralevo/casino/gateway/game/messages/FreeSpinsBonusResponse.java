/*
 * Response message wrapping a FreeSpinsBonusInfo payload, tagged with the
 * CasinoFreeSpinsBonusResponse id from the casino enum.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.FreeSpinsBonusInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class FreeSpinsBonusResponse extends DataResponseMessage<FreeSpinsBonusInfo> {

    private static final long serialVersionUID = 132727853689367330L;

    /**
     * Message identifier
     */
    public static final int ID = MessagesEnumCasino.CasinoFreeSpinsBonusResponse.getId();
    
    public FreeSpinsBonusResponse() {
        super(ID);
    }
    
    /**
     * Attaches the given info under the fixed ID.
     */
    public FreeSpinsBonusResponse(FreeSpinsBonusInfo info) {
        super(ID, info);
    }
}
