/*
 * Notification carrying a SportingLegendsJackpotInfo payload; it delegates to DataResponseMessage
 * with the id read from CasinoSportingJegendsJackpotNotification.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.notification.SportingLegendsJackpotInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class SportinLegendsJackpotNotification extends DataResponseMessage<SportingLegendsJackpotInfo> {

    private static final long serialVersionUID = 4563296992436037930L;

    /**
     * Set when the class loads; both constructors pass it, so every instance carries this id.
     */
    public static final int ID = MessagesEnumCasino.CasinoSportingJegendsJackpotNotification.getId();

    public SportinLegendsJackpotNotification() {
        super(ID);
    }

    public SportinLegendsJackpotNotification(SportingLegendsJackpotInfo data) {
        super(ID, data);
    }
}
