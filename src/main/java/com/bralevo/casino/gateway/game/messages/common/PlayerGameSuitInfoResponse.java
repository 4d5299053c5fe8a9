/*
 * Reply to PlayerGameSuitInfoRequest holding a PlayerGameSuitInfo payload; both constructors
 * delegate to DataResponseMessage and differ only in whether a payload is passed.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.response.PlayerGameSuitInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class PlayerGameSuitInfoResponse extends DataResponseMessage<PlayerGameSuitInfo> {

    public static final int ID = MessagesEnumCasino.CasinoPlayerGameSuitInfoResponse.getId();

    public PlayerGameSuitInfoResponse() {
        super(ID);
    }

    public PlayerGameSuitInfoResponse(PlayerGameSuitInfo data) {
        super(ID, data);
    }
}
