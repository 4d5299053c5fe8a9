/*
 * Notification message wrapping an ErrorNotificationInfo, tagged with the CasinoErrorNotification
 * id from the casino enum.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.notification.ErrorNotificationInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class ErrorNotification extends DataResponseMessage<ErrorNotificationInfo> {
    
    private static final long serialVersionUID = 20130221L;

    /**
     * Message identifier
     */
    public static final int ID = MessagesEnumCasino.CasinoErrorNotification.getId();
    
    /**
     * Attaches the given error info under the fixed ID; the no-argument constructor below passes
     * the id alone.
     */
    public ErrorNotification(ErrorNotificationInfo info) {
        super(ID, info);
    }

    public ErrorNotification() {
        super(ID);
    }
    
}
