/*
 * Builds the body for a plain spin as a single "spin" key holding an empty JSON object. No bet or
 * other request data is sent, unlike the configured spin.
 */
package com.bralevo.casino.client.game.proxy.api.mathless.dispatchers;

import com.bralevo.casino.client.game.casinoapi.proxy.api.dispatchers.MessageDispatcher;
import com.bralevo.casino.client.game.casinoapi.proxy.api.json.EmptyJsonObject;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessSpinRequest;

import java.util.HashMap;
import java.util.Map;

public class MathlessSpinDispatcher extends MessageDispatcher<MathlessSpinRequest> {
    @Override
    protected Map<String, Object> mapRequestToJSONTree(final MathlessSpinRequest request) {
        return new HashMap<String, Object>() {{
            put("spin", new EmptyJsonObject());
        }};
    }

    /**
     * Reports the request type this dispatcher is written for.
     */
    @Override
    public Class<MathlessSpinRequest> getRequestClass() {
        return MathlessSpinRequest.class;
    }
}
