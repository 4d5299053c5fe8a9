/*
 * Notification carrying a PlayerToasterDialogInfo payload; it has the same shape as
 * PlayerDialogNotification but its own id and payload type, so the two are distinct messages.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.notification.PlayerToasterDialogInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class PlayerToasterDialogNotification extends DataResponseMessage<PlayerToasterDialogInfo> {

    public static final int ID = MessagesEnumCasino.CasinoPlayerToasterDialogNotification.getId();

    public PlayerToasterDialogNotification() {
        super(ID);
    }

    public PlayerToasterDialogNotification(PlayerToasterDialogInfo data) {
        super(ID, data);
    }
}
