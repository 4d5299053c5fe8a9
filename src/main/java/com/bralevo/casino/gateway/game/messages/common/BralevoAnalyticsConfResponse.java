/*
 * Successful reply to the analytics configuration request, wrapping a BralevoAnalyticsConfInfo
 * payload in DataResponseMessage under the id assigned by the enum.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.response.BralevoAnalyticsConfInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class BralevoAnalyticsConfResponse extends DataResponseMessage<BralevoAnalyticsConfInfo> {

    /**
     * Declared as Integer rather than int; either way the value is read from the enum when the
     * class loads.
     */
    public static final Integer ID = MessagesEnumCasino.CasinoBralevoAnalyticsConfResponse.getId();

    public BralevoAnalyticsConfResponse() {
        super(ID);
    }

    public BralevoAnalyticsConfResponse(final BralevoAnalyticsConfInfo data) {
        super(ID, data);
    }
}
