/*
 * Builds the body for a game initialisation message as a single "initialize" key holding an empty
 * JSON object. None of the request's fields are used.
 */
package com.bralevo.casino.client.game.proxy.api.mathless.dispatchers;

import com.bralevo.casino.client.game.casinoapi.proxy.api.dispatchers.MessageDispatcher;
import com.bralevo.casino.client.game.casinoapi.proxy.api.json.EmptyJsonObject;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessInitGameRequest;

import java.util.HashMap;
import java.util.Map;

public class MathlessInitGameDispatcher extends MessageDispatcher<MathlessInitGameRequest> {

    @Override
    protected Map<String, Object> mapRequestToJSONTree(final MathlessInitGameRequest request) {
        return new HashMap<String, Object>() {{
            put("initialize", new EmptyJsonObject());
        }};
    }

    /**
     * Reports the request type this dispatcher is written for.
     */
    @Override
    public Class<MathlessInitGameRequest> getRequestClass() {
        return MathlessInitGameRequest.class;
    }
}
