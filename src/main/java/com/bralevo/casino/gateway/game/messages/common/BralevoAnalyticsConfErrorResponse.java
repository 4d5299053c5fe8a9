/*
 * Error reply to the analytics configuration request, carrying a BralevoAnalyticsConfError payload
 * under its own message id.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.error.BralevoAnalyticsConfError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class BralevoAnalyticsConfErrorResponse extends DataResponseMessage<BralevoAnalyticsConfError> {

    /**
     * Read from the enum when the class loads, so it is not a compile-time constant and cannot
     * label a switch case.
     */
    public static final int ID = MessagesEnumCasino.CasinoBralevoAnalyticsConErrorResponse.getId();


    public BralevoAnalyticsConfErrorResponse() {
        super(ID);
    }

    public BralevoAnalyticsConfErrorResponse(final BralevoAnalyticsConfError data) {
        super(ID, data);
    }
}
