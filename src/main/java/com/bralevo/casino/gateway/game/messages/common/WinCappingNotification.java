/*
 * Notification carrying a WinCappingInfo payload under its own id; both constructors delegate to
 * DataResponseMessage, one leaving the payload out.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.notification.WinCappingInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class WinCappingNotification extends DataResponseMessage<WinCappingInfo> {

    public static final int ID = MessagesEnumCasino.CasinoWinCappingNotification.getId();

    public WinCappingNotification() {
        super(ID);
    }

    public WinCappingNotification(WinCappingInfo data) {
        super(ID, data);
    }
}
