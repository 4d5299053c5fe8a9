/*
 * Builds the body for a pick action. The request's action string goes under "type" inside a
 * "picks" object, and it is the only request data sent.
 */
package com.bralevo.casino.client.game.proxy.api.mathless.dispatchers;

import com.bralevo.casino.client.game.casinoapi.proxy.api.dispatchers.MessageDispatcher;
import com.bralevo.casino.gateway.game.messages.common.mathless.MathlessPickActionRequest;

import java.util.HashMap;
import java.util.Map;

public class MathlessPickActionDispatcher extends MessageDispatcher<MathlessPickActionRequest> {
	
	@Override
	protected Map<String, Object> mapRequestToJSONTree(final MathlessPickActionRequest request) {
		return new HashMap<String, Object>(){{
			put("picks", new HashMap<String, Object>(){{
				// The string is passed through unchanged, so its case and spelling must already be
				// what the receiver expects.
				put("type", request.getActionStr());
			}});
		}};
	}

	@Override
	public Class<MathlessPickActionRequest> getRequestClass() {
		return MathlessPickActionRequest.class;
	}
}
