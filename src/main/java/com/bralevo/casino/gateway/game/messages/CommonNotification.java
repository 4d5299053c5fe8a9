/*
 * Notification message carrying a CommonNotificationInfo payload, built on the same
 * DataResponseMessage base as the response classes and tagged with the CasinoCommonNotification
 * id.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.notification.CommonNotificationInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonNotification extends DataResponseMessage<CommonNotificationInfo> {

    private static final long serialVersionUID = 8173742057605025811L;

    /**
     * Message identifier
     */
    public static final int ID = MessagesEnumCasino.CasinoCommonNotification.getId();
    
    public CommonNotification() {
        super(ID);
    }
    
    /**
     * Wraps the supplied info under the fixed ID.
     */
    public CommonNotification(CommonNotificationInfo info) {
        super(ID, info);
    }
}
