/*
 * Response message wrapping a FreeSpinsBonusCoinsizeInfo payload, tagged with the
 * CasinoFreeSpinsBonusCoinsizeResponse id read once when the class loads.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.FreeSpinsBonusCoinsizeInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class FreeSpinsBonusCoinsizeResponse extends DataResponseMessage<FreeSpinsBonusCoinsizeInfo> {

    private static final long serialVersionUID = -1321393859748673540L;

    /**
     * Message identifier
     */
    public static final int ID = MessagesEnumCasino.CasinoFreeSpinsBonusCoinsizeResponse.getId();
    
    public FreeSpinsBonusCoinsizeResponse() {
        super(ID);
    }
    
    /**
     * Attaches the given info under the fixed ID.
     */
    public FreeSpinsBonusCoinsizeResponse(FreeSpinsBonusCoinsizeInfo info) {
        super(ID, info);
    }
}
