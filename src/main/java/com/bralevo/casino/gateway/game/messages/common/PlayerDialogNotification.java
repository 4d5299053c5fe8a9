/*
 * Notification carrying a PlayerDialogInfo payload; it reuses DataResponseMessage, so it is built
 * like a reply but under its own notification id.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.notification.PlayerDialogInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class PlayerDialogNotification extends DataResponseMessage<PlayerDialogInfo> {

    public static final int ID = MessagesEnumCasino.CasinoPlayerDialogNotification.getId();

    public PlayerDialogNotification() {
        super(ID);
    }

    public PlayerDialogNotification(PlayerDialogInfo data) {
        super(ID, data);
    }
}
