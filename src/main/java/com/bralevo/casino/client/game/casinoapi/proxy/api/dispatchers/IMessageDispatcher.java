/*
 * Contract for turning one correlation request into a JSON object, paired with the request class
 * it handles so a factory can key dispatchers by that class.
 */
package com.bralevo.casino.client.game.casinoapi.proxy.api.dispatchers;

import com.google.gwt.json.client.JSONObject;
import com.bralevo.casino.common.types.game.common.mathless.requests.AbstractCorrelationRequest;

public interface IMessageDispatcher<R extends AbstractCorrelationRequest> {
    JSONObject dispatchMessage(R request);

    Class<R> getRequestClass();
}
