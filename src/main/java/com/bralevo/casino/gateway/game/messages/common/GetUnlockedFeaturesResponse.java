/*
 * Reply to GetUnlockedFeaturesRequest, carrying an UnlockedFeaturesInfo payload under its own enum
 * id.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.response.UnlockedFeaturesInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class GetUnlockedFeaturesResponse extends DataResponseMessage<UnlockedFeaturesInfo> {

    public static final int ID = MessagesEnumCasino.CasinoGetUnlockedFeaturesResponse.getId();

    public GetUnlockedFeaturesResponse() {
        super(ID);
    }

    /**
     * Hands the info object straight to the base class as the payload; this constructor neither
     * copies nor checks it.
     */
    public GetUnlockedFeaturesResponse(UnlockedFeaturesInfo info) {
        super(ID, info);
    }
}
