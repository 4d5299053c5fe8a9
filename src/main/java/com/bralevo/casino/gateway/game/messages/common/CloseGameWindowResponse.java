/*
 * Response that wraps a CloseGameWindowResponseInfo payload under the enum ID for
 * CasinoCloseGameWindowResponse.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.response.CloseGameWindowResponseInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Response message which tells client to close the game window
 */
public class CloseGameWindowResponse extends DataResponseMessage<CloseGameWindowResponseInfo> {

    private static final long serialVersionUID = 6946870215195152021L;
    /**
     * Set by a method call when the class is initialized, so it is not a compile-time constant
     * that other classes could inline.
     */
    public static final int ID = MessagesEnumCasino.CasinoCloseGameWindowResponse.getId();

    public CloseGameWindowResponse() {
        // Supplies only the ID to the superclass, with no payload argument.
        super(ID);
    }

    public CloseGameWindowResponse(CloseGameWindowResponseInfo data) {
        super(ID, data);
    }
}
