/*
 * Builds the request body for a bonus step message as a one-key map whose "step" entry holds an
 * empty JSON object. The request's own fields are never read, so every bonus step sends the same
 * body.
 */
package com.bralevo.casino.client.game.proxy.api.mathless.dispatchers;

import com.bralevo.casino.client.game.casinoapi.proxy.api.dispatchers.MessageDispatcher;
import com.bralevo.casino.client.game.casinoapi.proxy.api.json.EmptyJsonObject;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessBonusStepRequest;

import java.util.HashMap;
import java.util.Map;

public class MathlessBonusStepDispatcher extends MessageDispatcher<MathlessBonusStepRequest> {
    @Override
    protected Map<String, Object> mapRequestToJSONTree(final MathlessBonusStepRequest request) {
        return new HashMap<String, Object>() {{
            put("step", new EmptyJsonObject());
        }};
    }

    /**
     * Reports the request type this dispatcher is written for.
     */
    @Override
    public Class<MathlessBonusStepRequest> getRequestClass() {
        return MathlessBonusStepRequest.class;
    }
}
