/*
 * Notification message that wraps a CloseGameWindowInfo payload under the
 * CasinoCloseGameWindowNotification id; the no-argument constructor sets only the id.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.CloseGameWindowInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CloseGameWindowNotification extends DataResponseMessage<CloseGameWindowInfo> {

    private static final long serialVersionUID = 9196853803242718599L;

    public static final int ID = MessagesEnumCasino.CasinoCloseGameWindowNotification.getId();

    public CloseGameWindowNotification() {
        super(ID);
    }

    /**
     * info is passed to the parent as the payload, next to the fixed id.
     */
    public CloseGameWindowNotification(CloseGameWindowInfo info) {
        super(ID, info);
    }

}
