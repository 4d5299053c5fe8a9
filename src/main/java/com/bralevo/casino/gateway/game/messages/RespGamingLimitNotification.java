/*
 * Carries a RespGamingLimitInfo payload under the limit notification id. It is built either with
 * the info handed to DataResponseMessage or empty.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.notification.RespGamingLimitInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Responsible gaming - limit notification
 */
public class RespGamingLimitNotification extends DataResponseMessage<RespGamingLimitInfo> {

	/**
	 * The same fixed value is used by the other responsible-gaming messages. Changing it makes
	 * instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 20130221L;

	public static final int ID = MessagesEnumCasino.CasinoRespGamingLimitNotification.getId();

	public RespGamingLimitNotification(RespGamingLimitInfo info) {
        super(ID, info);
    }

    public RespGamingLimitNotification() {
        super(ID);
    }
}
