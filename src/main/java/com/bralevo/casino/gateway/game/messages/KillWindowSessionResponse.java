/*
 * A response message carrying a KillGameWindowSessionInfo payload under the kill-window-session
 * response id. One constructor leaves the payload out; the other passes it to DataResponseMessage
 * together with the id.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.notification.KillGameWindowSessionInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class KillWindowSessionResponse extends DataResponseMessage<KillGameWindowSessionInfo> {

    private static final long serialVersionUID = 885836470305464735L;
	public static final int ID = MessagesEnumCasino.CasinoKillWindowSessionReponse.getId();

	public KillWindowSessionResponse() {
		super(ID);
	}

    public KillWindowSessionResponse(KillGameWindowSessionInfo info) {
        super(ID,info);
    }
}
