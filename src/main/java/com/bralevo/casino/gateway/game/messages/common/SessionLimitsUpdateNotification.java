/*
 * Notification carrying SessionLimitsUpdateInfo under its own id; both constructors defer to
 * DataResponseMessage, one with the payload and one without.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.notification.SessionLimitsUpdateInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class SessionLimitsUpdateNotification extends DataResponseMessage<SessionLimitsUpdateInfo> {

    /**
     * Fixed serialization version, so Java does not derive one from the class structure.
     */
    private static final long serialVersionUID = 4563296992436037930L;
    
    public static final int ID = MessagesEnumCasino.CasinoSessionLimitsUpdateNotification.getId();

    public SessionLimitsUpdateNotification() {
        super(ID);
    }

    public SessionLimitsUpdateNotification(SessionLimitsUpdateInfo data) {
        super(ID, data);
    }
}
