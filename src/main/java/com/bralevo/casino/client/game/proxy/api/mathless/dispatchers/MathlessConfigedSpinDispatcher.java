/*
 * Builds the body for a spin with a preset bet. It sends a "configure" section carrying the
 * request's total bet, followed by a "spin" action with no parameters.
 */
package com.bralevo.casino.client.game.proxy.api.mathless.dispatchers;

import com.bralevo.casino.client.game.casinoapi.proxy.api.dispatchers.MessageDispatcher;
import com.bralevo.casino.client.game.casinoapi.proxy.api.json.EmptyJsonObject;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessConfigedSpinRequest;

import java.util.HashMap;
import java.util.Map;

public class MathlessConfigedSpinDispatcher extends MessageDispatcher<MathlessConfigedSpinRequest> {
    @Override
    protected Map<String, Object> mapRequestToJSONTree(final MathlessConfigedSpinRequest request) {
        return new HashMap<String, Object>() {{
            // The bet is nested under "configure". An empty "spin" object sits beside it, so one
            // message carries both the bet setting and the spin.
            put("configure", new HashMap<String, Object>(){{
                put("totalBet",request.getTotalBet());
            }});
            put("spin", new EmptyJsonObject());
        }};
    }

    @Override
    public Class<MathlessConfigedSpinRequest> getRequestClass() {
        return MathlessConfigedSpinRequest.class;
    }
}
