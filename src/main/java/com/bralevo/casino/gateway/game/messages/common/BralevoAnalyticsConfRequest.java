/*
 * Request with no payload that asks for the analytics configuration; the message id alone
 * identifies it, which is why toString prints only a fixed name.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

public class BralevoAnalyticsConfRequest extends AbstractGameRequest {

    public static final int ID = MessagesEnumCasino.CasinoBralevoAnalyticsConfRequest.getId();

    public BralevoAnalyticsConfRequest() {
        super(ID);
    }

    @Override
    public String toString() {
        return "BralevoAnalyticsConfRequest" + "{}";
    }
}
