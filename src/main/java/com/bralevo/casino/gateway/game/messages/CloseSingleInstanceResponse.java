/*
 * Response message wrapping a CloseSingleInstanceInfo payload, tagged with the
 * CasinoCloseSingleInstanceGameDuplicateResponse id; the error outcome uses a separate class with
 * its own id.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.notification.CloseSingleInstanceInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CloseSingleInstanceResponse extends DataResponseMessage<CloseSingleInstanceInfo> {

    private static final long serialVersionUID = 8173742057605025811L;

    /**
     * Message identifier
     */
    public static final int ID = MessagesEnumCasino.CasinoCloseSingleInstanceGameDuplicateResponse.getId();
    
    /**
     * Both constructors pass the same ID, so every instance carries one identifier and only the
     * payload differs.
     */
    public CloseSingleInstanceResponse() {
        super(ID);
    }
    
    public CloseSingleInstanceResponse(CloseSingleInstanceInfo info) {
        super(ID, info);
    }
}
