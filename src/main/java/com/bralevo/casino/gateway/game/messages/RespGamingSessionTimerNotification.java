/*
 * Carries a RespGamingSessionTimerInfo payload under the session timer notification id. The
 * constructor with info passes it to DataResponseMessage; the no-argument one leaves the payload
 * unset.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.notification.RespGamingSessionTimerInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Responsible gaming - session timer notification
 */
public class RespGamingSessionTimerNotification extends DataResponseMessage<RespGamingSessionTimerInfo> {

	private static final long serialVersionUID = 20130221L;

	public static final int ID = MessagesEnumCasino.CasinoRespGamingSessionTimerNotification.getId();

	public RespGamingSessionTimerNotification(RespGamingSessionTimerInfo info) {
        super(ID, info);
    }

    public RespGamingSessionTimerNotification() {
        super(ID);
    }
}
