/*
 * Carries a RespGamingShowPanicButtonInfo payload under the show-panic-button notification id. It
 * is constructed either with the info forwarded to DataResponseMessage or without any payload.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.notification.RespGamingShowPanicButtonInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Responsible gaming - show panic button notification
 */
public class RespGamingShowPanicButtonNotification extends DataResponseMessage<RespGamingShowPanicButtonInfo> {

	private static final long serialVersionUID = 20130221L;

	public static final int ID = MessagesEnumCasino.CasinoRespGamingShowPanicButtonNotification.getId();

	public RespGamingShowPanicButtonNotification(RespGamingShowPanicButtonInfo info) {
        super(ID, info);
    }

    public RespGamingShowPanicButtonNotification() {
        super(ID);
    }
}
