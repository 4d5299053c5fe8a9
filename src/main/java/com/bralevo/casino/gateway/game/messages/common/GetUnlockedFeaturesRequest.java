/*
 * Request with no fields that asks which features are unlocked; only its message id distinguishes
 * it, and toString returns a fixed label.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

public class GetUnlockedFeaturesRequest extends AbstractGameRequest {

    public static final int ID = MessagesEnumCasino.CasinoGetUnlockedFeaturesRequest.getId();

    public GetUnlockedFeaturesRequest() {
        super(ID);
    }

    @Override
    public String toString() {
        return "GetUnlockedFeaturesRequest" + "[]";
    }
}
